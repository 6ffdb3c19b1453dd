/*
 * Confirm handler for the blacklist dialog: it asks the socket helper to blacklist the target,
 * then dismisses the dialog and hides the panel.
 */
package room.util;

import android.view.View;

final class BlacklistConfirmListener implements View.OnClickListener {
    final PanelItemClickListener itemListener;

    BlacklistConfirmListener(PanelItemClickListener listener) {
        this.itemListener = listener;
    }

    @Override
    public final void onClick(View v) {
        // The request is sent only when the self lead is strictly higher; self 90 against target
        // 90 sends nothing, yet the dialog and panel still close.
        if (itemListener.panel.room.socketHelper != null
                && itemListener.panel.selfUser != null
                && itemListener.panel.selfUser.lead > itemListener.panel.targetUser.lead) {
            itemListener.panel.room.socketHelper.addBlacklist(itemListener.panel.targetUser.userId);
        }
        if (itemListener.panel.confirmDialog != null) {
            itemListener.panel.confirmDialog.dismiss();
        }
        itemListener.panel.hidePanel(true);
    }
}
