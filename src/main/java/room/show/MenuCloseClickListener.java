/*
 * Closes the room menu when its close button is tapped, calling hide(true) so the slide-out
 * animation may run.
 */
package room.show;

import android.view.View;

final class MenuCloseClickListener implements View.OnClickListener {
    final RoomMenuPopup menu;

    MenuCloseClickListener(RoomMenuPopup menuPopup) {
        this.menu = menuPopup;
    }

    @Override
    public final void onClick(View view) {
        this.menu.hide(true);
    }
}
