/*
 * Starts the password-change screen from the AccountSet activity on click; the screen is launched
 * plainly, without extras or a request code.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;

import com.almefen.activity.ChangePWDActivity;

final class AccountSetChangePwdListener implements View.OnClickListener {

	AccountSetChangePwdListener(AccountSet activity){
		this.activity = activity;
	}

	final AccountSet activity;

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, ChangePWDActivity.class);
		activity.startActivity(intent);
	}

}
