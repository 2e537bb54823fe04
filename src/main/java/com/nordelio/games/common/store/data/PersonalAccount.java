package com.nordelio.games.common.store.data;

/**
 * Columns: account id, bought finger points, bonus finger points, consumed finger points, gold.
 */
public class PersonalAccount extends Row {
	PersonalAccount(String[] columns) {
		super(columns);
	}

	public int getFinger_money_count() {
		return getInt(1);
	}

	public int getBonus_finger_money() {
		return getInt(2);
	}

	public int getComsume_finger_money() {
		return getInt(3);
	}

	public void setComsume_finger_money(int comsume_finger_money) {
		setInt(3, comsume_finger_money);
	}

	public int getGolden_count() {
		return getInt(4);
	}

	public void setGolden_count(int golden_count) {
		setInt(4, golden_count);
	}
}
