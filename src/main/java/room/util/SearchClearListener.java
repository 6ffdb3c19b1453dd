/*
 * The close button of the user search. It resets the view, clears the search text and hides the
 * hint and the search bar. It then sets searchState to 0 and switches back to the manager list,
 * recolouring both tabs.
 */
package room.util;

import android.view.View;

/**
 * 搜索框关闭按钮的点击事件
 */
final class SearchClearListener implements View.OnClickListener {

    final UserListManager owner;

    SearchClearListener(UserListManager owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        owner.resetView();
        owner.userTab.setTextColor(0xFF777777);
        owner.managerTab.setTextColor(0xFFFE409E);
        owner.searchBox.setText("");
        owner.hintView.setVisibility(View.GONE);
        owner.searchLayout.setVisibility(View.GONE);
        owner.searchState = 0;
        owner.userListView.setVisibility(View.GONE);
        owner.managerListView.setVisibility(View.VISIBLE);
    }
}
