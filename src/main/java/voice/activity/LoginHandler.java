/*
 * Reacts to login-related messages for UserSpace. Code 20 shows a string-resource toast and stops
 * the helper. Code 20027 resolves whether the viewed user is the local one, may start a
 * WeiboFollowTask that reports to userHandler, and stops the helper. Other codes are ignored.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import com.almefen.network.task.WeiboFollowTask;

import voice.entity.LocalUsers;
import voice.global.LogUtils;
import voice.util.ToastUtil;

final class LoginHandler extends Handler {
	final UserSpace owner;

	LoginHandler(UserSpace userspace) {
		owner = userspace;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		try {
			int i = message.what;
			LogUtils.logVerbose(owner.logTag, (new StringBuilder(
					"Login.nCommand-->")).append(i).toString());
			switch (i) {
			default:
				break;

			case 20:
				ToastUtil.showToastText(owner.context,
						owner.getString(0x7f070064));
				UserSpace.stopHelper(owner);
				break;

			case 20027:
				owner.resolveSelfFlag();
				// The follow relation is fetched only when none of the four guards excludes it: a
				// special user, the viewer's own space, a logged-out viewer, or offline mode.
				if (!owner.isSpecialUser && !owner.isSelf
						&& LocalUsers.isLoggedIn() && !owner.isOffline()) {
					owner.relationTask = new WeiboFollowTask(owner.userHandler,
							String.valueOf(owner.loginUser.userId),
							String.valueOf(owner.user.userId));
					owner.relationTask.execute(new Void[0]);
				}
				UserSpace.stopHelper(owner);
				break;
			}
		} catch (Exception exception) {
			LogUtils.logException(exception);
		}
	}
}
