/*
 * Close-button listener that dismisses the single-prop dialog it was built with.
 */
package voice.propsbag;

import android.view.View;

final class PropsDialogDismissListener implements View.OnClickListener {

	final PropsDialog2 dialog;

	PropsDialogDismissListener(PropsDialog2 dialog_) {
		dialog = dialog_;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
