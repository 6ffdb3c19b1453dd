package voice.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import voice.entity.AchievementInfo;
import voice.entity.WeiboUserInfo;
import voice.global.LogUtils;

/**
 * Fills the space header: 20100 the user's photos (the first is the cover), 0x4E43 the income and
 * contribution counts, 20005 the follow and fans counts.
 */
final class UserWorkHandler extends Handler {
	final MySpace owner;

	UserWorkHandler(MySpace owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			switch (msg.what) {
			case 20100:
				MySpace.updateCoverImages(owner, (ArrayList) msg.obj);
				break;
			case 0x4E43:
				owner.incomeStats = (AchievementInfo) msg.obj;
				MySpace.updateIncomeCounts(owner, owner.incomeStats);
				break;
			case 20005:
				MySpace.updateFollowCounts(owner, (WeiboUserInfo) msg.obj);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
}
