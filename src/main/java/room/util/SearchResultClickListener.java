/*
 * An item click handler for the user list. It picks the tapped BoxUserInfo, resets the view and
 * opens the user actions sheet for that user. Clicks are dropped while a search runs, or within
 * one second of the last accepted click; lastRefreshTime is shared with UserListClickListener.
 */
package room.util;

import android.view.View;
import android.widget.AdapterView;

import room.model.BoxUserInfo;

import voice.global.LogUtils;
import voice.util.ToastUtil;

/**
 * 搜索到的房间成员的点击事件
 */
final class SearchResultClickListener implements AdapterView.OnItemClickListener {

    final UserListManager owner;

    SearchResultClickListener(UserListManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        if (owner.searching) {
            return;
        }

        // The debounce works like this: with lastRefreshTime at 5000 ms, a tap at 5800 is dropped
        // (800 ≤ 1000), while one at 6200 is accepted and becomes the new mark.
        if (System.currentTimeMillis() - owner.lastRefreshTime <= 1000) {
            return;
        }

        owner.lastRefreshTime = System.currentTimeMillis();

        if (owner.room.chatPanel != null && owner.room.chatPanel.isShowing()) {
            owner.room.chatPanel.hide();
        }

        BoxUserInfo userInfo = null;
        if (owner.searchLayout.getVisibility() == View.VISIBLE) {
            LogUtils.logInfo("UsersManager", "ry_search_input.getVisibility() == View.VISIBLE");
            // With the search bar showing but no results, the position indexes showUsers, the same
            // list used when the search bar is hidden.
            if (owner.searchResults.size() <= 0) {
                userInfo = owner.showUsers.get(position);
            } else {
                userInfo = (BoxUserInfo) owner.searchResults.get(position);
            }
        } else {
            LogUtils.logInfo("UsersManager", "user = users.get(arg2);");
            userInfo = owner.showUsers.get(position);
        }
        // The view is reset after the pick, as the reset hides the search and shows all users.
        owner.resetView();
        LogUtils.logInfo("UsersManager", "user = " + userInfo);
        if (userInfo != null) {
            // Users with guest value 2 get a refusal toast. Others go to the actions sheet, if it
            // exists.
            if (userInfo.guest == 2) {
                ToastUtil.showToastText(owner.room, "不能对挂机用户操作");
            } else if (owner.room != null && owner.room.userActions != null) {
                owner.room.userActions.setTargetAndBuild(userInfo);
            }
        }
    }
}
