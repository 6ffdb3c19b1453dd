/*
 * Toggles sendText when labelTwo is clicked, but only while sendIcon is visible. INVISIBLE text
 * becomes visible and message 3007 is scheduled to hide it again after 2000 ms; visible text is
 * hidden at once.
 */
package room.util;

import android.view.View;

final class ToggleFirstBadgeClickListener implements View.OnClickListener {
        
        final RoomTopController owner;
        
        ToggleFirstBadgeClickListener(RoomTopController pRTC) {
                this.owner = pRTC;
        }
        
        @Override
        public final void onClick(View v) {
                if (owner.ui != null) {
                        if (owner.ui.sendIcon.getVisibility() == View.VISIBLE) {
                                if (owner.ui.sendText.getVisibility() == View.INVISIBLE) {
                                        owner.ui.sendText.setVisibility(View.VISIBLE);
                                        if (owner.uiHandler != null) {
                                                // A manual hide before then does not cancel the
                                                // pending 3007, which then finds the text already
                                                // hidden.
                                                owner.uiHandler.sendEmptyMessageDelayed(3007, 2000);
                                        }
                                } else {
                                        owner.ui.sendText.setVisibility(View.INVISIBLE);
                                }
                        }
                }
        }
}
