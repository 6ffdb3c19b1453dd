/*
 * Raises the send dialog's shared count by one on each click, capping it at maxCount, and shows
 * the new value in countView.
 */
package voice.propsbag;

import android.view.View;

/**
 * 增加数量
 */
final class CountIncrementListener implements View.OnClickListener {

	final PropsSendDialog dialog;

	CountIncrementListener(PropsSendDialog dialog_) {
		dialog = dialog_;
	}

	@Override
	public final void onClick(View arg0) {
		dialog.count++;
		if (dialog.count > dialog.maxCount) {
			dialog.count = dialog.maxCount;
		}
		dialog.countView.setText("" + dialog.count);
	}

}
