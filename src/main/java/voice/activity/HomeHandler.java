package voice.activity;

import android.os.Handler;
import android.os.Message;

/** Home's UI messages: 20168 carries the new-message count in arg1. */
final class HomeHandler extends Handler {
	final Home owner;

	HomeHandler(Home owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 20168) {
			owner.showMessageCount(msg.arg1);
		}
	}
}
