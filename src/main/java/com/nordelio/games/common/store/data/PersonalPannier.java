package com.nordelio.games.common.store.data;

/**
 * A product in the player's basket. Columns: row id, account id, product id, count.
 */
public class PersonalPannier extends Row {
	public PersonalPannier(String[] columns) {
		super(columns);
	}

	public String getProduct_id() {
		return columns[2];
	}

	public int getProduct_count() {
		return getInt(3);
	}

	public void setProduct_count(int product_count) {
		setInt(3, product_count);
	}
}
