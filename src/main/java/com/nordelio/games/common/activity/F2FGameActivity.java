/*
 * Launcher activity whose onCreate builds the shared set of store tables. It publishes them
 * through a static getter that other screens read after this activity has started.
 */
package com.nordelio.games.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.nordelio.games.common.store.io.TableLoad;

import java.io.IOException;

/** The launcher: loads the store's tables that the other screens share. */
public class F2FGameActivity extends Activity {
	private static TableLoad mTableLoad;

	public static TableLoad getTableLoad() {
		return mTableLoad;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cleared first, so a failed load leaves null instead of the tables from an earlier
		// launch.
		mTableLoad = null;
		try {
			mTableLoad = new TableLoad(getApplicationContext());
		} catch (IOException e) {
			Log.e("F2FError", e.getMessage());
		}
	}
}
