/*
 * Loads product.csv into Product rows; the getter returns the table's own list, not a copy.
 */
package com.nordelio.games.common.store.data;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

public class ProductTable extends Table<Product> {
	public ProductTable(Context context) throws IOException {
		super(context, "product.csv", Product::new);
	}

	public ArrayList<Product> getProductList() {
		return list;
	}
}
