/*
 * Turns BlackListDialog's task results into UI: the fetched list sets the button's state, and a
 * finished add or remove shows a toast and closes the dialog.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import voice.entity.UserInfo;
import voice.util.ToastUtil;

/** 20102 the blacklist arrived; 20032 added; 20033 removed; anything else is an error toast. */
final class BlackListHandler extends Handler {
	final BlackListDialog owner;

	BlackListHandler(BlackListDialog owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 20102:
			owner.showState((List<UserInfo>) msg.obj);
			break;
		case 20032:
			ToastUtil.showToastText(owner, "已加入黑名单");
			owner.finish();
			break;
		case 20033:
			ToastUtil.showToastText(owner, "已移出黑名单");
			owner.finish();
			break;
		default:
			// Failed fetches, adds and removes all land here, and the dialog stays open.
			ToastUtil.showErrorToast(owner, msg.what);
			break;
		}
	}
}
