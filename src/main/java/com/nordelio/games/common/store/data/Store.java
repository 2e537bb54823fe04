package com.nordelio.games.common.store.data;

/**
 * Columns: store id, product id, stock, sold, last day of sale, daily limit, day and units bought.
 */
public class Store extends Row {
	Store(String[] columns) {
		super(columns);
	}

	public String getProduct_id() {
		return columns[1];
	}

	public int getTotal_count() {
		return getInt(2);
	}

	public void setTotal_count(int total_count) {
		setInt(2, total_count);
	}

	public int getSaled_count() {
		return getInt(3);
	}

	public void setSaled_count(int saled_count) {
		setInt(3, saled_count);
	}

	public String getEnd_date() {
		return columns[4];
	}

	public int getDaily_limit() {
		return getInt(5);
	}

	public String getDaily_date() {
		return columns[6];
	}

	public void setDaily_date(String daily_date) {
		columns[6] = daily_date;
	}

	public int getDaily_count() {
		return getInt(7);
	}

	public void setDaily_count(int daily_count) {
		setInt(7, daily_count);
	}
}
