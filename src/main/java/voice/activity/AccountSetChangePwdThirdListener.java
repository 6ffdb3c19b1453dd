/*
 * Launches the third-party-login password screen on click, passing the activity's current
 * flagLoginPwd value in a Bundle.
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.almefen.activity.ChangePwdThirdLoginActivity;

final class AccountSetChangePwdThirdListener implements View.OnClickListener {

	AccountSetChangePwdThirdListener(AccountSet activity){
		this.activity = activity;
	}

	final AccountSet activity;

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, ChangePwdThirdLoginActivity.class);	
		Bundle bundle = new Bundle();
		// The int travels under the key flagLoginPwd, so the receiving screen must read that exact
		// key.
		bundle.putInt("flagLoginPwd", activity.flagLoginPwd);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		
	}

}
