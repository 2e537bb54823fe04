// Stand-in for the SuperRewards offer-wall (ad) SDK, which no registry serves.
package com.adknowledge.superrewards;

import java.util.Locale;

public class Utils {
	public static String getCountryCode() {
		return Locale.getDefault().getCountry();
	}
}
