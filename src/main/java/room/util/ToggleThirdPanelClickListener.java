/*
 * A third copy of the tipText toggle, attached to micIcon but still gated on closeIcon being
 * visible. GONE text is shown with message 3006 queued for 2000 ms later, and shown text is
 * hidden.
 */
package room.util;

import android.view.View;

final class ToggleThirdPanelClickListener implements View.OnClickListener {
        
        final RoomTopController owner;
        
        ToggleThirdPanelClickListener(RoomTopController pRTC) {
                this.owner = pRTC;
        }
        
        @Override
        public final void onClick(View v) {
                if (owner.ui != null) {
                        if (owner.ui.closeIcon.getVisibility() == View.VISIBLE) {
                                if (owner.ui.tipText.getVisibility() == View.GONE) {
                                        // A pending 3006 from an earlier reveal can hide this
                                        // newly shown text in less than 2000 ms.
                                        owner.ui.tipText.setVisibility(View.VISIBLE);
                                        if (owner.uiHandler != null) {
                                                owner.uiHandler.sendEmptyMessageDelayed(3006, 2000);
                                        }
                                } else {
                                        owner.ui.tipText.setVisibility(View.GONE);
                                }
                        }
                }
        }
}
