package voice.activity;

import android.content.Intent;

import voice.entity.UserInfo;

/** Pick a followed user to mention: returns their nickname under "nickname". */
public class AtPerson extends FollowsListActivity {
	@Override
	void onUserPicked(UserInfo user) {
		Intent data = new Intent();
		data.putExtra("nickname", user.nickname);
		setResult(RESULT_OK, data);
		finish();
	}
}
