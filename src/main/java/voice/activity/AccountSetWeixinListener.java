/*
 * Click handler that asks the AccountSet activity to bind an account of type WEIXIN through
 * bindAccount.
 */
package voice.activity;

import android.view.View;

import voice.entity.AccountType;

final class AccountSetWeixinListener implements View.OnClickListener {

	AccountSetWeixinListener(AccountSet activity) {
		this.activity = activity;
	}

	final AccountSet activity;

	@Override
	public final void onClick(View v) {
		activity.bindAccount(AccountType.WEIXIN);		
	}
	
}
