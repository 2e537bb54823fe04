/*
 * Two static helpers for activities. One hides the title bar and sets full-screen window flags; it
 * must run before the activity sets its content view. The other reports whether a network is
 * connected.
 */
package com.nordelio.games.common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Window;
import android.view.WindowManager;

public class Utils {
	public static void setFullScreen(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public static boolean checkNetWork(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// No active network gives null info, which counts as offline.
		return info != null && info.isConnected();
	}
}
