/*
 * Opens the invite-friends screen on click, building the Intent with setClass against the
 * AccountSet activity; no extras are passed and no result is awaited.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;

import com.almefen.activity.InviteFriendsActivity;

final class AccountSetInviteListener implements View.OnClickListener {

	AccountSetInviteListener(AccountSet activity){
		this.activity = activity;
	}

	final AccountSet activity;

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, InviteFriendsActivity.class);
		activity.startActivity(intent);

		
	}

}
