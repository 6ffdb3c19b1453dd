/*
 * Fills the achievement tab of UserSpace from three message codes. Code 20144 replaces the
 * level-info list shown in achievementList. Code 20147 fills the first level card with name, level
 * and experience progress, and 20146 fills the second card with level and progress only. Unknown
 * codes are ignored.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almefen.adapter.WorkListAdapter;
import com.almefen.model.UserLevelInfo;

import java.util.ArrayList;

final class SpaceInfoHandler extends Handler {
	final UserSpace owner;

	SpaceInfoHandler(UserSpace userspace) {
		owner = userspace;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		default:
			break;

		case 20144:
			owner.achievementEmptyOne.setVisibility(View.VISIBLE);
			owner.achievementEmptyTwo.setVisibility(View.VISIBLE);
			owner.achievementList.setVisibility(View.VISIBLE);
			// Clearing first makes each 20144 result replace the previous list rather than add to
			// it.
			owner.levelInfoList.clear();
			// The list is refilled from the message object, so the adapter is created only on the
			// first non-empty result. Later results only notify the existing adapter.
			ArrayList incomingList = (ArrayList) message.obj;
			if (null != incomingList) {
				owner.levelInfoList.addAll(incomingList);
			}
			if ((null != owner.levelInfoList) && (!owner.levelInfoList.isEmpty())) {
				if (null == owner.userPopup) {
					owner.userPopup = new WorkListAdapter(owner,
							owner.levelInfoList);
					owner.achievementList.setAdapter(owner.userPopup);
				} else {
					owner.userPopup.notifyDataSetChanged();
				}
			}
			break;

		case 20147:
			owner.achievementEmptyOne.setVisibility(View.VISIBLE);
			owner.achievementLayoutOne.setVisibility(View.VISIBLE);
			UserLevelInfo userlevelinfo = (UserLevelInfo) message.obj;
			// The first card stays shown only for a non-null info with a non-empty level name.
			// Otherwise it is hidden, overriding the VISIBLE set just above.
			if ((null != userlevelinfo)
					&& (userlevelinfo.levelName.length() > 0)) {
				owner.achievementLayoutOne.setVisibility(View.VISIBLE);
				owner.achievementTextOne.setText((new StringBuilder(
						String.valueOf(userlevelinfo.levelName)))
						.append(" LV").toString());
				owner.achievementTextFour.setText((new StringBuilder(
						String.valueOf(userlevelinfo.level))).toString());
				// Progress is measured within the current level. For example, selfExp 150,
				// curLevelExp 100 and nextLevelExp 300 give i = 50 and j = 200, shown as "50/200".
				int i = userlevelinfo.selfExp - userlevelinfo.curLevelExp;
				int j = userlevelinfo.nextLevelExp - userlevelinfo.curLevelExp;
				owner.achievementTextFive
						.setText((new StringBuilder(String.valueOf(i)))
								.append("/").append(j).toString());
				owner.achievementProgressTwo.setMax(100);
				// The ratio is scaled to the bar's maximum of 100: 50 / 200 * 100 gives 25.
				owner.achievementProgressTwo
						.setProgress((int) ((double) i / j * 100D));
			} else {
				owner.achievementLayoutOne.setVisibility(View.GONE);
			}
			break;

		case 20146:
			owner.achievementEmptyOne.setVisibility(View.VISIBLE);
			owner.achievementLayoutTwo.setVisibility(View.VISIBLE);
			UserLevelInfo userlevelinfo1 = (UserLevelInfo) message.obj;
			// The second card needs only a non-null info and never reads the level name. On null
			// it stays visible with its previous text.
			if (null != userlevelinfo1) {
				owner.achievementTextTwo.setText(String
						.valueOf(userlevelinfo1.level));
				int k = userlevelinfo1.selfExp - userlevelinfo1.curLevelExp;
				int l = userlevelinfo1.nextLevelExp - userlevelinfo1.curLevelExp;
				owner.achievementTextThree.setText((new StringBuilder(
						String.valueOf(k))).append("/").append(l).toString());
				owner.achievementProgressOne.setMax(100);
				owner.achievementProgressOne
						.setProgress((int) ((double) k / l * 100D));
			}
			break;
		}
	}
}
