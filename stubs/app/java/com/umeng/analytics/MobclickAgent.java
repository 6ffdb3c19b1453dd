// Stand-in for the Umeng analytics SDK (com.umeng.analytics), which no Maven registry serves.
package com.umeng.analytics;

import android.content.Context;

/** Analytics calls the app makes; the stand-in sends nothing. */
public class MobclickAgent {

	public static void onEvent(Context context, String eventId) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/** Online config values; the stand-in has none, so every value is empty. */
	public static String getConfigParams(Context context, String key) {
		return "";
	}
}
