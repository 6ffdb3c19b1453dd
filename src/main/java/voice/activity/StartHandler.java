/*
 * Calls authWeibo on the Start screen for messages whose what is 1 and ignores every other
 * message.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

final class StartHandler extends Handler {
	final Start owner;

	StartHandler(Start owner) {
		this.owner = owner;;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what == 1){
			owner.authWeibo();
		}
	}
}
