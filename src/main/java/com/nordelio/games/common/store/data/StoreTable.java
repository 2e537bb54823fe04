/*
 * Loads store.csv into Store rows and exposes the same list that the table writes back.
 */
package com.nordelio.games.common.store.data;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

public class StoreTable extends Table<Store> {
	public StoreTable(Context context) throws IOException {
		super(context, "store.csv", Store::new);
	}

	public ArrayList<Store> getStoreList() {
		return list;
	}
}
