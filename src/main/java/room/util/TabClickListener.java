/*
 * Switches the user panel to the full user list. It hides the chat panel if it is showing, marks
 * the user tab pink and the manager tab grey, shows the search button and list panel, hides the
 * search hint, and swaps the manager list for the user list.
 */
package room.util;

import android.graphics.Color;
import android.view.View;

final class TabClickListener implements View.OnClickListener {
	final UserListManager owner;

	TabClickListener(UserListManager the) {
		owner = the;
	}

	/**
	 * 显示用户列表
	 */
	@Override
	public final void onClick(View v) {
		// 隐藏键盘
		if (owner.room != null && owner.room.chatPanel != null
				&& owner.room.chatPanel.isShowing()) {
			owner.room.chatPanel.hide();
		}

		owner.userTab.setTextColor(Color.parseColor("#FE409E"));
		owner.managerTab.setTextColor(Color.parseColor("#777777")); // 灰色

		owner.searchButton.setVisibility(View.VISIBLE);
		owner.listPanel.setVisibility(View.VISIBLE);
		owner.hintView.setVisibility(View.GONE);

		owner.userListView.setVisibility(View.VISIBLE); // 显示用户列表
		owner.managerListView.setVisibility(View.GONE); // 隐藏管理列表
	}
}
