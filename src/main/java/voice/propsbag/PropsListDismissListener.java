/*
 * Close-button listener that dismisses the prop list dialog passed to it.
 */
package voice.propsbag;

import android.view.View;

final class PropsListDismissListener implements View.OnClickListener {

	final PropsListDialog dialog;

	PropsListDismissListener(PropsListDialog dialog_) {
		dialog = dialog_;
	}

	public final void onClick(View v) {
		dialog.dismiss();
	}

}
