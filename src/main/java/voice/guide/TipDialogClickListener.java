/*
 * Confirm-button handler for TipDialog that acts on the first click only. It clears dismissable,
 * calls the listener's onConfirm if set, then dismisses.
 */
package voice.guide;

import android.view.View;

final class TipDialogClickListener implements View.OnClickListener {
	final TipDialog dialog;

	TipDialogClickListener(TipDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (true == this.dialog.dismissable) {
			// Cleared before the callback, so a second click during onConfirm is ignored.
			this.dialog.dismissable = false;
			if (this.dialog.listener != null) {
				((TipDialog) this.dialog).listener.onConfirm();
			}
			this.dialog.dismiss();
		}
	}
}
