// Stand-in for the SuperRewards offer-wall (ad) SDK: opens no offer wall, logs the request.
package com.adknowledge.superrewards;

import android.app.Activity;
import android.util.Log;

public class SuperRewardsImpl implements SuperRewards {
	public SuperRewardsImpl(Class<?> resources) {
	}

	@Override
	public void showOffers(Activity activity, String appParameter, String userId, String countryCode) {
		Log.i("SuperRewards", "showOffers h=" + appParameter + " uid=" + userId + " country=" + countryCode);
	}
}
