/*
 * An item click handler for the room manager list. It applies the same search check and one-second
 * debounce as the search result list. It then hides an open chat panel, resets the view and opens
 * the user actions sheet for the entry at that position in showManagers.
 */
package room.util;

import android.view.View;
import android.widget.AdapterView;

import room.model.BoxUserInfo;

/**
 * 房间管理列表点击事件
 */
final class UserListClickListener implements AdapterView.OnItemClickListener {

    final UserListManager owner;

    UserListClickListener(UserListManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (owner.searching) {
            return;
        }

        if (System.currentTimeMillis() - owner.lastRefreshTime <= 1000) {
            return;
        }
        owner.lastRefreshTime = System.currentTimeMillis();

        if (owner.room.chatPanel != null && owner.room.chatPanel.isShowing()) {
            owner.room.chatPanel.hide();
        }


        owner.resetView();
        BoxUserInfo user = owner.showManagers.get(position);
        if (owner.room != null && owner.room.userActions != null) {
            owner.room.userActions.setTargetAndBuild(user);
        }
    }
}
