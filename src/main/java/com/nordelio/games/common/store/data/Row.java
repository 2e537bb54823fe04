package com.nordelio.games.common.store.data;

/** One line of a table, as its columns; the first is the row's id. */
public class Row {
	String[] columns;

	Row(String[] columns) {
		this.columns = columns;
	}

	public String getId() {
		return columns[0];
	}

	int getInt(int index) {
		return Integer.parseInt(columns[index]);
	}

	void setInt(int index, int value) {
		columns[index] = String.valueOf(value);
	}
}
