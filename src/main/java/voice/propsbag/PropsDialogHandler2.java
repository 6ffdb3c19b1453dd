/*
 * Receives the image download result on the handler's thread; code 60002 reloads the dialog's
 * image, and other codes are ignored.
 */
package voice.propsbag;

import android.os.Handler;
import android.os.Message;

final class PropsDialogHandler2 extends Handler {

	final PropsDialog2 dialog;

	PropsDialogHandler2(PropsDialog2 dialog_) {
		dialog = dialog_;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 60002:
			dialog.loadImage(dialog.props.props_image);
			break;
		default:
			break;
		}
	}
}
