/*
 * Mutable static ad-removal values that purchases set at runtime.
 */
package com.nordelio.games.common;

public class CommonConst {
	public static long DIALY_CLEAR_ADS_DEFAUT;
	public static long FOREVER_CLEAR_ADS_DEFAUT;
}
