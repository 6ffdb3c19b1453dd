package voice.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import voice.entity.UserInfo;
import voice.util.ToastUtil;

/** Shows the followed users (20040); any other code is shown as an error toast. */
final class FollowsListHandler extends Handler {
	final FollowsListActivity owner;

	FollowsListHandler(FollowsListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 20040) {
			owner.showUsers((List<UserInfo>) msg.obj);
		} else {
			ToastUtil.showErrorToast(owner, msg.what);
		}
	}
}
