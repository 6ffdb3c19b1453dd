package voice.activity;

import android.view.View;

/**
 * Signs out (LoginUtil.logout: the server's logout, the stored user, notices and cookies) and
 * closes the account settings.
 */
final class AccountSetLogoutListener implements View.OnClickListener {
	final AccountSet activity;

	AccountSetLogoutListener(AccountSet activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Signs out first; the screen then closes, since its user data no longer applies.
		activity.searchHelper.logout();
		activity.finish();
	}
}
