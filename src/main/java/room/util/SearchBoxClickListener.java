/*
 * When the search box is tapped and owner.searching is false, hides the room's chat panel if it is
 * showing; while searching, the tap does nothing else.
 */
package room.util;

import android.view.View;

import voice.global.LogUtils;

final class SearchBoxClickListener implements View.OnClickListener {
	final UserListManager owner;

	SearchBoxClickListener(UserListManager the) {
		owner = the;
	}

	/**
	 * 搜索框点击事件
	 */
	@Override
	public final void onClick(View v) {
		LogUtils.logVerbose("happychang", "搜索框点击了");
		if (!owner.searching) {
			// 隐藏键盘
			if (owner.room != null && owner.room.chatPanel != null
					&& owner.room.chatPanel.isShowing()) {
				owner.room.chatPanel.hide();
			}
		}
	}
}
