package com.nordelio.games.res;

public class PortConst {
	/** The offer wall's app parameter: a setting, not a key. */
	public static final String AppSupserRewardsHParameter = "nordelio-store";
}
