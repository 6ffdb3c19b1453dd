/*
 * Keeps per-guide flags in the BeginnerGuide shared preferences, keyed by each GuideKey's string.
 */
package voice.guide;

import android.content.Context;
import android.content.SharedPreferences;

public final class GuidePrefs {

	static final String PREF_FILE = "BeginnerGuide";

	public static GuideTarget currentGuide = GuideTarget.ORDER_IN;

	/**
	 * Writes false for the key; commit writes synchronously before returning.
	 */
	public static void markShown(final Context context, GuideKey key) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				PREF_FILE, 0).edit();
		editor.putBoolean(key.toString(), false);
		editor.commit();
	}

	/**
	 * Returns true for a key never written and false once markShown has run for it.
	 */
	public static Boolean isShown(final Context context, GuideKey key) {
		boolean mIsShow = context.getSharedPreferences(PREF_FILE, 0)
				.getBoolean(key.toString(), true);
		return mIsShow;
	}

}
