/*
 * Empty click handler; attaching it makes the panel's content area clickable, so taps on it are
 * consumed there.
 */
package room.util;

import android.view.View;

final class PanelNoOpClickListener implements View.OnClickListener {
    final UserActionPanel panel;

    PanelNoOpClickListener(UserActionPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
    }
}
