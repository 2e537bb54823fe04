/*
 * Loads pannier.csv into basket rows and hands out the table's own list, so changes reach the file
 * on write().
 */
package com.nordelio.games.common.store.data;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

public class PersonalPannierTable extends Table<PersonalPannier> {
	public PersonalPannierTable(Context context) throws IOException {
		super(context, "pannier.csv", PersonalPannier::new);
	}

	public ArrayList<PersonalPannier> getPersonalPannierList() {
		return list;
	}
}
