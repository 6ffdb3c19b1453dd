/*
 * The search button, which toggles the search bar through searchState. State 0 shows the bar and
 * moves to 1. State 1 hides the bar, empties the box and returns to 0. Any other value only resets
 * the view.
 */
package room.util;

import android.view.View;

/**
 * 搜索功能按钮点击事件
 */
final class SearchToggleListener implements View.OnClickListener {

    final UserListManager owner;

    SearchToggleListener(UserListManager owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        owner.resetView();
        if (owner.searchState == 0) {
            owner.searchLayout.setVisibility(View.VISIBLE);
            owner.searchState = 1;

        } else if (owner.searchState == 1) {
            owner.searchLayout.setVisibility(View.GONE);
            owner.searchBox.setText("");
            owner.searchState = 0;
        }
    }
}
