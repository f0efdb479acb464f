package com.valtaren.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics agent: it logs where each page session starts and ends.
 */
public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public static void onResume(Context context) {
		Log.i(TAG, "session start: " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "session end: " + context.getClass().getSimpleName());
	}

}
