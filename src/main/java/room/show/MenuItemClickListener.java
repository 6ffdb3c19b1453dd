/*
 * Dispatches a tapped menu cell's code, read from its tag, to handleMenuItem.
 */
package room.show;

import android.view.View;

final class MenuItemClickListener implements View.OnClickListener {
    final MenuAdapter adapter;

    MenuItemClickListener(MenuAdapter menuAdapter) {
        this.adapter = menuAdapter;
    }

    @Override
    public final void onClick(View view) {
        RoomMenuItem menuItem = (RoomMenuItem) view.getTag();
        // This debounce is shared with the backdrop: a tap 600 ms after the last accepted one is
        // ignored, while one after more than 1000 ms passes.
        if (menuItem != null && System.currentTimeMillis() - this.adapter.menu.lastClickTime > 1000) {
            this.adapter.menu.lastClickTime = System.currentTimeMillis();
            RoomMenuPopup.handleMenuItem(this.adapter.menu, menuItem.code);
        }
    }
}
