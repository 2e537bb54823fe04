/*
 * Holds the four store tables, loaded in order at construction, and answers purchase checks
 * against store rows. findStore matches a row by both store and product id. The date checks
 * compare yyyy-MM-dd strings, whose lexical order equals date order. checkProductDailyLimit
 * changes the matched row in memory only; the store table's write() must follow to keep it.
 */
package com.nordelio.games.common.store.io;

import android.content.Context;
import android.util.Log;

import com.nordelio.games.common.store.data.PersonalAccountTable;
import com.nordelio.games.common.store.data.PersonalPannierTable;
import com.nordelio.games.common.store.data.ProductTable;
import com.nordelio.games.common.store.data.Store;
import com.nordelio.games.common.store.data.StoreTable;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TableLoad {
	private final StoreTable mStoreTable;
	private final ProductTable mProductTable;
	private final PersonalPannierTable mPersonalPannierTable;
	private final PersonalAccountTable mPersonalAccountTable;

	public TableLoad(Context context) throws IOException {
		mStoreTable = new StoreTable(context);
		mProductTable = new ProductTable(context);
		mPersonalPannierTable = new PersonalPannierTable(context);
		mPersonalAccountTable = new PersonalAccountTable(context);
	}

	public StoreTable getmStoreTable() {
		return mStoreTable;
	}

	public ProductTable getmProductTable() {
		return mProductTable;
	}

	public PersonalPannierTable getmPersonalPannierTable() {
		return mPersonalPannierTable;
	}

	public PersonalAccountTable getmPersonalAccountTable() {
		return mPersonalAccountTable;
	}

	public void updateUserPoints() {
		try {
			// Rereads account.csv into the existing rows; on an I/O failure it logs, and the old
			// values stay.
			mPersonalAccountTable.reload();
		} catch (IOException e) {
			Log.e("F2FError", e.getMessage());
		}
	}

	public boolean checkProductTerm(String storeId, String productId) {
		// True only after the end date: on the end day itself compareTo gives 0, so the product
		// still sells. An unmatched row gives null and a NullPointerException.
		return today().compareTo(findStore(storeId, productId).getEnd_date()) > 0;
	}

	/** True when today's units plus count pass the limit; else count is taken as bought today. */
	public boolean checkProductDailyLimit(String storeId, String productId, int count) {
		Store store = findStore(storeId, productId);
		String today = today();
		// A stored date other than today means the count is from an earlier day, so it restarts at
		// 0. Example: limit 2 with 1 stored for today; count 1 gives 2 and is allowed, count 2
		// gives 3 and is refused.
		int bought = today.equals(store.getDaily_date()) ? store.getDaily_count() : 0;
		if (bought + count > store.getDaily_limit()) {
			return true;
		}
		store.setDaily_date(today);
		store.setDaily_count(bought + count);
		return false;
	}

	private Store findStore(String storeId, String productId) {
		for (Store store : mStoreTable.getStoreList()) {
			if (store.getId().equals(storeId) && store.getProduct_id().equals(productId)) {
				return store;
			}
		}
		return null;
	}

	private static String today() {
		// Locale.US keeps the digits ASCII, so the result compares correctly with stored dates.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}
}
