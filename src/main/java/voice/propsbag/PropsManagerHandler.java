/*
 * Dispatches PropsManager messages on its thread: 1001 and 1002 call handleResult with arg1 and
 * arg2, and 20238 unpacks a PropsEvent for handleEvent.
 */
package voice.propsbag;

import android.os.Handler;
import android.os.Message;

import voice.entity.PropsEvent;

final class PropsManagerHandler extends Handler {

	final PropsManager manager;

	PropsManagerHandler(PropsManager manager) {
		this.manager = manager;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			manager.handleResult(msg.arg1, msg.arg2);
			break;
		case 1002:
			manager.handleResult(msg.arg1, msg.arg2);
			break;
		case 20238:
			PropsEvent event = (PropsEvent) msg.obj;
			manager.handleEvent(event);
			break;
		// Any other code, including 1000 from postShort, only hides the send dialog's loading
		// overlay, and only if that dialog is showing.
		default:
			if (manager.sendDialog != null && manager.sendDialog.isShowing()) {
				manager.sendDialog.setLoading(false);
			}
		}
	}
}
