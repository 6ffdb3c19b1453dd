/*
 * Closes the menu when the backdrop behind it is tapped. It shares lastClickTime with item taps,
 * so a tap within 1000 ms of the last accepted one is ignored.
 */
package room.show;

import android.view.View;

final class MenuToggleClickListener implements View.OnClickListener {
    final RoomMenuPopup menu;

    MenuToggleClickListener(RoomMenuPopup menuPopup) {
        this.menu = menuPopup;
    }

    @Override
    public final void onClick(View view) {
        if (System.currentTimeMillis() - this.menu.lastClickTime > 1000) {
            this.menu.lastClickTime = System.currentTimeMillis();
            this.menu.hide(true);
        }
    }
}
