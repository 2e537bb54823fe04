// Stand-in for the SuperRewards offer-wall (ad) SDK, which no registry serves.
package com.adknowledge.superrewards;

import android.app.Activity;

public interface SuperRewards {
	void showOffers(Activity activity, String appParameter, String userId, String countryCode);
}
