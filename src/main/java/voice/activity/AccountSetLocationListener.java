/*
 * Opens the location screen on click and waits for its answer.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;

import com.almefen.activity.LocationActivity;

final class AccountSetLocationListener implements View.OnClickListener {

	AccountSetLocationListener(AccountSet activity){
		this.activity = activity;
	}

	final AccountSet activity;

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, LocationActivity.class);
		// The result returns to AccountSet's onActivityResult tagged with request code 10001,
		// which that method must match.
		activity.startActivityForResult(intent, 10001);
	}

}
