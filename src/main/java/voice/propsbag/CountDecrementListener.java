/*
 * Lowers the send dialog's shared count by one on each click, clamping it at 1, and shows the new
 * value.
 */
package voice.propsbag;

import android.view.View;

/**
 * 减少数量
 */
final class CountDecrementListener implements View.OnClickListener {

	final PropsSendDialog dialog;

	CountDecrementListener(PropsSendDialog dialog_) {
		dialog = dialog_;
	}

	@Override
	public final void onClick(View arg0) {
		dialog.count--;
		if (dialog.count <= 0) {
			dialog.count = 1;
		}
		dialog.countView.setText("" + dialog.count);
	}

}
