/*
 * Shows the room menu popup when avatarView is clicked, first hiding an open gift view and a
 * visible history panel.
 */
package room.util;

import android.view.View;
import room.show.RoomMenuPopup;

final class ShowPanelClickListener implements View.OnClickListener {
        
        final RoomTopController owner;
        
        ShowPanelClickListener(RoomTopController pRTC) {
                this.owner = pRTC;
        }
        
        @Override
        public final void onClick(View v) {
                if (owner.activity != null) {
                        // The constructor normally creates the popup already; this creates it
                        // again with the current roomInfo only if panel was set to null.
                        if (owner.panel == null) {
                                owner.panel = new RoomMenuPopup(owner.activity, owner.roomInfo);
                        }
                        
                        if (owner.activity.giftView != null && owner.activity.giftView.isShowing()) {
                                owner.activity.giftView.hide();
                        }
                        
                        if (owner.activity.historyPanel != null) {
                                if (owner.activity.historyPanel.isHistoryVisible()) {
                                        owner.activity.historyPanel.hidePanel();
                                }
                        }
                        
                        owner.panel.show();
                }
        }
}
