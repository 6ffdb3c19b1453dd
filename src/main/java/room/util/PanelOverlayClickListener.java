/*
 * Closes the panel with animation when the overlay around it is tapped, using the same one-second
 * click throttle as the action grid.
 */
package room.util;

import android.view.View;

final class PanelOverlayClickListener implements View.OnClickListener {
    final UserActionPanel panel;

    PanelOverlayClickListener(UserActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        if (System.currentTimeMillis() - panel.lastClickTime > 1000) {
            panel.lastClickTime = System.currentTimeMillis();
            this.panel.hidePanel(true);
        }
    }
}
