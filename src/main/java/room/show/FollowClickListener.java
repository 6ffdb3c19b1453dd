/*
 * Sends a follow request for the owner of the work on the listen-room panel. After the shared
 * one-second debounce, it stops at the first failing check: follow lock, login, network, then own
 * room. FollowUserTask2 starts only when the task handler, history entry and current user are all
 * set. It gets the current user's id and the followed user's id as strings.
 */
package room.show;

import com.mobile.ktv.chang.R;

import android.view.View;

import com.almefen.network.task.FollowUserTask2;
import voice.entity.LocalUsers;
import voice.util.DialogFactory;
import voice.util.NetworkState;
import voice.util.ToastUtil;

/**
 * 包私有关注点击监听器
 * 用于关注用户
 */
final class FollowClickListener implements android.view.View.OnClickListener {
	final ListenRoomPanel panel;
	
	FollowClickListener(ListenRoomPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		if (System.currentTimeMillis() - panel.lastClickTime > 1000L) {
			panel.lastClickTime = System.currentTimeMillis();
			
			if (panel.listenRoom != null) {
				// While isFollowLocked is set, the request is refused with a wait hint before
				// login or network are checked.
				if (panel.isFollowLocked) {
					ToastUtil.showToastText(panel.listenRoom, panel.listenRoom.getString(R.string.room_follow_please_wait));
				} else {
					// 未登录
					if (!LocalUsers.isLoggedIn()) {
						DialogFactory.showLoginRequiredDialog(panel.listenRoom, 1);
						return;
					}
					
					// 无网络
					if (!NetworkState.isNetworkAvailable(panel.listenRoom)) {
						ToastUtil.showToastText(panel.listenRoom, panel.listenRoom.getString(R.string.room_no_network));
						return;
					}
					
					ListenRoomPanel.refreshSongState(panel);
					
					if (panel.isOwnRoom) { // 不能关注自己
						ToastUtil.showToastText(panel.listenRoom, panel.listenRoom.getString(R.string.room_follow_myself));
					} else {
						if (panel.taskHandler != null && panel.historyInfo != null && panel.currentUser != null) {
							// 调用关注接口
							FollowUserTask2 followTask = new FollowUserTask2(
								panel.taskHandler,
								String.valueOf(panel.currentUser.userId),
								String.valueOf(panel.historyInfo.userId));
							followTask.execute();
						}
					}
				}
			}
		}
	}
}
