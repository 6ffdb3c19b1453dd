/*
 * Receives messages for UserSpace and applies achievement results to it. Code 20035 stores the
 * AchievementInfo from obj as the owner's userStats, and 20037 marks a refresh pending and then
 * passes the obj list to the owner's achievement check. Any other code shows an error toast for
 * that code.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import voice.entity.AchievementInfo;
import voice.global.LogUtils;
import voice.util.ToastUtil;

final class AchievementHandler2 extends Handler {
	final UserSpace owner;

	AchievementHandler2(UserSpace userspace) {
		owner = userspace;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		try {
			int i = message.what;
			LogUtils.logVerbose(owner.logTag, (new StringBuilder(
					"Ach.nCommand-->")).append(i).toString());
			switch (i) {
			default:
				ToastUtil.showErrorToast(owner.context, i);
				break;

			case 20035:
				owner.userStats = (AchievementInfo) message.obj;
				break;

			case 20037:
				UserSpace.markRefreshPending(owner);
				UserSpace.checkAchievements(owner, (ArrayList) message.obj);
				break;
			}
		} catch (Exception exception) {
			LogUtils.logException(exception);
		}
	}
}
