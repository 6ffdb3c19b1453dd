/*
 * On click, unbinds the account and then closes resultDialog if it exists; unbind runs even when
 * no dialog was created.
 */
package voice.activity;

import android.view.View;

final class AccountSetConfirmListener implements View.OnClickListener {

	AccountSetConfirmListener(AccountSet activity){
		this.activity = activity;
	}

	final AccountSet activity;

	@Override
	public final void onClick(View v) {
		activity.unbind();
		if (activity.resultDialog != null) {
			activity.resultDialog.dismiss();
		}			
	}

}
