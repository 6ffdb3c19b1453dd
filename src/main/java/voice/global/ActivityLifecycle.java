package voice.global;

import android.app.Activity;

/** Whether one of the app's screens is in the foreground, kept from the base activities' hooks. */
public final class ActivityLifecycle {
	public static boolean inForeground;

	public static void onStart(Activity activity) {
		inForeground = true;
	}

	public static void onResume(Activity activity) {
		inForeground = true;
	}

	/**
	 * Cleared on every pause. The next start or resume sets it again.
	 */
	public static void onPause(Activity activity) {
		inForeground = false;
	}
}
