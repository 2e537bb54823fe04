/*
 * Loads account.csv into PersonalAccount rows. The getter returns the table's own list, so row
 * edits reach the file on write().
 */
package com.nordelio.games.common.store.data;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

public class PersonalAccountTable extends Table<PersonalAccount> {
	public PersonalAccountTable(Context context) throws IOException {
		super(context, "account.csv", PersonalAccount::new);
	}

	public ArrayList<PersonalAccount> getPersonalAccountList() {
		return list;
	}
}
