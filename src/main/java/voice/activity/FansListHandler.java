package voice.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import voice.entity.Follower;
import voice.util.ToastUtil;

/** Shows the fans (20084); any other code is shown as an error toast. */
final class FansListHandler extends Handler {
	final FansListActivity owner;

	FansListHandler(FansListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 20084) {
			// obj is taken as the fan list; showFans iterates it, so it must not be null.
			owner.showFans((List<Follower>) msg.obj);
		} else {
			ToastUtil.showErrorToast(owner, msg.what);
		}
	}
}
