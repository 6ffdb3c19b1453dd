/*
 * Handles the song action button, whose view tag chooses the action. Tags 1 and 2 both start a
 * SongVoteTask: the vote value is 0 when voteStatus is already set, otherwise 1 or 2 depending on
 * voteType. Tag 3 adds the entry to the history panel's playlist and refreshes the panel. It
 * checks login but has no debounce.
 */
package room.show;

import android.view.View;

import com.almefen.network.task.SongVoteTask;
import voice.entity.LocalUsers;
import voice.global.GlobalState;
import voice.util.DialogFactory;
import voice.util.ToastUtil;

/**
 * 包私有点歌按钮点击监听器
 * 支持赞歌、弃赞、我要唱歌等操作
 */
final class SongActionClickListener implements android.view.View.OnClickListener {
	final ListenRoomPanel panel;
	
	SongActionClickListener(ListenRoomPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		// 未登录
		if (!LocalUsers.isLoggedIn()) {
			DialogFactory.showLoginRequiredDialog(panel.listenRoom, 1);
			return;
		}

		// Example: voteStatus 0 with voteType 1 sends 1, voteStatus 0 with voteType 3 sends 2, and
		// voteStatus 1 sends 0.
		if ("1".equals(panel.songActionButton.getTag())) { // 赞歌
			SongVoteTask voteTask = new SongVoteTask(
					panel.taskHandler, 
					panel.historyInfo.userId, 
					panel.historyInfo.id, 
					panel.historyInfo.voteStatus == 0 ? // 0为没有赞过，直接赞
							(panel.historyInfo.voteType == 1 ? 1 : 2) : 
							0);
			voteTask.execute();
		} else if ("2".equals(panel.songActionButton.getTag())) { // 弃赞
			SongVoteTask voteTask = new SongVoteTask(
					panel.taskHandler, 
					panel.historyInfo.userId, 
					panel.historyInfo.id, 
					panel.historyInfo.voteStatus == 0 ? // 0为没有赞过，直接赞
							(panel.historyInfo.voteType == 1 ? 1 : 2) : 
							0);
			voteTask.execute();
		} else if ("3".equals(panel.songActionButton.getTag())) { // 我要唱歌
			// A GlobalState.scrollPosition of 1 blocks adding and shows a toast instead.
			if (GlobalState.scrollPosition == 1) {
				ToastUtil.showToastText(panel.listenRoom, "您已在麦序中");
			} else {
				if (panel.listenRoom.historyPanel != null) {
					panel.listenRoom.historyPanel.addSongToPlaylist(panel.historyInfo);
					panel.refreshPanel();
				}
			}
		}
	}
}
