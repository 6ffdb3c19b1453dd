/*
 * Opens the achievement screen when the bound view is clicked, using the owning AccountSet
 * activity as the Intent's context, with no extras passed.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;

import com.almefen.activity.AchievementActivity;

final class AccountSetAchievementListener implements View.OnClickListener {

	AccountSetAchievementListener(AccountSet activity){
		this.activity = activity;
	}

	final AccountSet activity;

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, AchievementActivity.class);
		activity.startActivity(intent);

	}

}
