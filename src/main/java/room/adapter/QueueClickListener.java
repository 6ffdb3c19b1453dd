/*
 * Adds a history song, taken from the action button's tag, to the room's playlist. Logged-out
 * users get a login prompt, and a scrollPosition of 1 shows a toast saying the user is already in
 * the mic queue.
 */
package room.adapter;

import android.view.View;

import room.model.HistoryInfo;
import room.show.ListenRoom;

import voice.entity.LocalUsers;
import voice.global.GlobalState;
import voice.util.DialogFactory;
import voice.util.ToastUtil;

final class QueueClickListener implements View.OnClickListener {
	final HistoryAdapter owner;
	
	QueueClickListener(HistoryAdapter adapter) {
		this.owner = adapter;
	}
	public final void onClick(View view) {
		if (!LocalUsers.isLoggedIn()) {
			ListenRoom room = this.owner.room;
			this.owner.room.getString(2131165668);
			DialogFactory.showLoginRequiredDialog(room, 1);
		} else if (GlobalState.scrollPosition == 1) {
			ToastUtil.showToastText(this.owner.room,
				"您已在麦序中");
		} else {
			HistoryInfo info = (HistoryInfo) view.getTag();
			// Does nothing when the tag, the room or its history panel is missing.
			if (info != null && this.owner.room != null
			                && this.owner.room.historyPanel != null) {
				this.owner.room.historyPanel.addSongToPlaylist(info);
			}
		}

	}

}
