/*
 * Opens the comment page for the work shown on the listen-room panel. Clicks are debounced through
 * panel.lastClickTime and logged-out users get the login dialog. Otherwise a work is built from
 * panel.historyInfo and sent to WorkCommentOther with the isFromRoom flag.
 */
package room.show;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.activity.WorkCommentOther;
import voice.entity.LocalUsers;
import voice.entity.Song;
import voice.entity.UserInfo;
import voice.entity.WorkInfo;
import voice.util.DialogFactory;
import voice.util.ToastUtil;

/**
 * 包私有评论点击监听器
 * 用于打开作品评论页面
 */
final class CommentClickListener implements android.view.View.OnClickListener {
	final ListenRoomPanel panel;
	
	CommentClickListener(ListenRoomPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		// The debounce window is shared with the panel's other listeners. After a click accepted
		// at 5000 ms, a click at 5800 is dropped and one at 6001 passes. Dropped clicks leave the
		// timestamp unchanged.
		if (System.currentTimeMillis() - panel.lastClickTime > 1000L) {
			panel.lastClickTime = System.currentTimeMillis();
			if (panel.listenRoom != null) {
				// 未登录提醒
				if (!LocalUsers.isLoggedIn()) {
					DialogFactory.showLoginRequiredDialog(panel.listenRoom, 1);
					return;
				}
				
				if (panel.historyInfo != null && panel.historyInfo.workId > 0) {
					// Only the work id, owner id, song name and owner nickname are filled in. A
					// workId of zero or less shows the toast instead.
					WorkInfo work = new WorkInfo();
					work.workId = panel.historyInfo.workId;
					work.userId = panel.historyInfo.userId;
					Song song = new Song();
					song.name = panel.historyInfo.musicName;
					work.song = song;
					UserInfo user = new UserInfo();
					user.nickname = panel.historyInfo.userNickname;
					work.user = user;
					
					Intent intent = new Intent(panel.listenRoom, WorkCommentOther.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("work", work);
					bundle.putBoolean("isFromRoom", true);
					intent.putExtras(bundle);
					panel.listenRoom.startActivity(intent);
				} else {
					ToastUtil.showToastText(panel.listenRoom, "不能对该歌曲评论");
				}
			}
		}
	}
}
