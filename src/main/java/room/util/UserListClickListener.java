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
        // Same guards as the search list: no clicks during a search and one accepted click per
        // second.
        if (owner.searching) {
            return;
        }

        if (System.currentTimeMillis() - owner.lastRefreshTime <= 1000) {
            return;
        }
        owner.lastRefreshTime = System.currentTimeMillis();

        if (owner.room.roomPanel != null && owner.room.roomPanel.isPicking()) {
            owner.room.roomPanel.cancelPicking();
        }


        owner.resetView();
        BoxUserInfo user = owner.showManagers.get(position);
        if (owner.room != null && owner.room.userActions != null) {
            // Unlike the search list, the dialog is recreated on every click, and its result is
            // not null-checked.
            owner.room.userActions.createUserDialog();
            owner.room.userActions.userDialog.showUser(user);
        }
    }
}
