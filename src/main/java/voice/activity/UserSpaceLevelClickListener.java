/*
 * Click handler that opens LevelDetailsPageActivity from UserSpace with a plain intent carrying no
 * extras.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;

import com.almefen.activity.LevelDetailsPageActivity;

final class UserSpaceLevelClickListener implements View.OnClickListener {
	final UserSpace owner;

	@Override
	public void onClick(View v) {
		Intent it = new Intent(owner, LevelDetailsPageActivity.class);
		owner.startActivity(it);
	}

	UserSpaceLevelClickListener(UserSpace owner) {
		this.owner = owner;
	}
}
