package voice.global;

import android.content.Context;

/**
 * Marks the start (type 1, page resumed) or end (type 0, page paused) of a visit off the UI
 * thread; after an end the collected online time is uploaded once it is long enough.
 */
final class OnlineTimerThread extends Thread {
	private final Context context;
	private final int type;

	OnlineTimerThread(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	@Override
	public void run() {
		// Any type other than 1 counts as an end. The upload runs after markEnd on this same
		// thread, so it sees the visit that just ended.
		if (type == 1) {
			OnlineTimer.getInstance().markStart();
		} else {
			OnlineTimer.getInstance().markEnd();
			OnlineTimer.uploadOnlineStats(context);
		}
	}
}
