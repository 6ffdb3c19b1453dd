/*
 * Opens the ShareController dialog for the current room and history entry, after the shared
 * one-second debounce and a login check.
 */
package room.show;

import android.view.View;

import voice.entity.LocalUsers;
import voice.util.DialogFactory;

/**
 * 包私有点歌点击监听器
 * 用于打开点歌对话框
 */
final class OrderSongClickListener implements android.view.View.OnClickListener {
	final ListenRoomPanel panel;
	
	OrderSongClickListener(ListenRoomPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		if (System.currentTimeMillis() - panel.lastClickTime > 1000L) {
			panel.lastClickTime = System.currentTimeMillis();
			
			if (panel.listenRoom != null) {
				// 未登录
				if (!LocalUsers.isLoggedIn()) {
					DialogFactory.showLoginRequiredDialog(panel.listenRoom, 1);
					return;
				}
				
				// Passes the room's roomInfo, null as the third argument, the panel's historyInfo
				// without a null check, and the constant 6.
				ShareController dialog = new ShareController(panel.listenRoom, panel
						.listenRoom.roomInfo, null, panel.historyInfo,
						6);
				dialog.showShareDialog();
			}
		}
	}
}
