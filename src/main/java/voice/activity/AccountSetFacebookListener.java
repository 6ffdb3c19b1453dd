/*
 * Click handler that asks the AccountSet activity to bind an account of type FACEBOOK; all binding
 * work happens in bindAccount.
 */
package voice.activity;

import android.view.View;

import voice.entity.AccountType;

final class AccountSetFacebookListener implements View.OnClickListener {

	AccountSetFacebookListener(AccountSet activity) {
		this.activity = activity;
	}

	final AccountSet activity;

	@Override
	public final void onClick(View v) {
		activity.bindAccount(AccountType.FACEBOOK);		
	}
}
