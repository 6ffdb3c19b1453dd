/*
 * Cancel handler for the blacklist confirmation: it dismisses the dialog stored on the panel, if
 * one was set, and then hides the panel with animation.
 */
package room.util;

import android.view.View;

final class BlacklistCancelListener implements View.OnClickListener {
    final PanelItemClickListener itemListener;

    BlacklistCancelListener(PanelItemClickListener listener) {
        this.itemListener = listener;
    }

    @Override
    public final void onClick(View v) {
        if (itemListener.panel.confirmDialog != null) {
            itemListener.panel.confirmDialog.dismiss();
        }
        itemListener.panel.hidePanel(true);
    }
}
