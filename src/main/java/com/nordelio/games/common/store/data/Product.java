package com.nordelio.games.common.store.data;

/**
 * Columns: id, name, icon (a file in assets), finger price, gold price, comment.
 */
public class Product extends Row {
	Product(String[] columns) {
		super(columns);
	}

	public String getName() {
		return columns[1];
	}

	public String getIcon() {
		return columns[2];
	}

	public int getFingerprice() {
		return getInt(3);
	}

	public int getGoldprice() {
		return getInt(4);
	}

	public String getComment() {
		return columns[5];
	}
}
