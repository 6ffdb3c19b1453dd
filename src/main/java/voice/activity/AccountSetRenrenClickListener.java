/*
 * Click handler that asks the owning AccountSet screen to bind an account of type RENREN.
 */
package voice.activity;

import android.view.View;

import voice.entity.AccountType;

final class AccountSetRenrenClickListener implements View.OnClickListener {
	final AccountSet owner;
	@Override
	public void onClick(View v) {
        owner.bindAccount(AccountType.RENREN);
		
	}
	AccountSetRenrenClickListener(AccountSet owner) {
		this.owner = owner;
	}

}
