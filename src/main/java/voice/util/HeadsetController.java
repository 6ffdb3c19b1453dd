package voice.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

/**
 * Watches the earphone socket: while listening, plugging earphones in posts 20173 to the handler
 * and pulling them out posts 20174.
 */
public final class HeadsetController {
	private final Context context;
	private HeadsetPlugReceiver receiver;

	public HeadsetController(Context context, Handler handler) {
		this.context = context;
		this.receiver = new HeadsetPlugReceiver(this, handler);
		// The plug broadcast is sticky, so the receiver gets the current socket state straight
		// away and may post to the handler at once.
		context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
	}

	public final void stopListening() {
		// Must run before the context goes away. Clearing the field makes a second call do nothing
		// instead of unregistering again, which throws.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
