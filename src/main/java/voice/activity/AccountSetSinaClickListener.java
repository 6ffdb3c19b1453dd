/*
 * Click handler that writes a fixed verbose log entry under the owning AccountSet's tag and then
 * asks that AccountSet to bind an account of type SINA.
 */
package voice.activity;

import android.view.View;

import voice.entity.AccountType;
import voice.global.LogUtils;

final class AccountSetSinaClickListener
implements View.OnClickListener
{
	final AccountSet accountSet;

	AccountSetSinaClickListener(AccountSet set)
	{
		accountSet = set;
	}

	@Override
	public final void onClick(View view)
	{
		LogUtils.logVerbose(accountSet.logTag, "9999999999999999999999999999999999999999999999999");
		accountSet.bindAccount(AccountType.SINA);
	}
}
