/*
 * Answers the AccountSet confirm dialog: confirming unbinds the account, a negative answer
 * dismisses the progress indicator, cancelling closes confirmDialog if one exists, and dismissal
 * does nothing.
 */
package voice.activity;

import voice.util.ConfirmCallback;

final class AccountSetActionListener implements ConfirmCallback {

	AccountSetActionListener(AccountSet activity){
		this.activity = activity;
	}

	final AccountSet activity;

	@Override
	public final void onNegative() {
		activity.dismissProgress();
	}

	@Override
	public final void onCancel() {
		if (activity.confirmDialog != null) {
			activity.confirmDialog.dismiss();				
		}
	}

	@Override
	public final void onConfirm() {
		activity.unbind();
	}

	@Override
	public final void onDismiss() {
	}
}
