/*
 * Same toggle as the labelTwo listener, attached to sendIcon itself. While sendIcon is visible, a
 * click shows INVISIBLE sendText and schedules message 3007 to hide it 2000 ms later, or hides
 * text that is visible.
 */
package room.util;

import android.view.View;

final class ToggleSecondBadgeClickListener implements View.OnClickListener {
        
        final RoomTopController owner;
        
        ToggleSecondBadgeClickListener(RoomTopController pRTC) {
                this.owner = pRTC;
        }
        
        @Override
        public final void onClick(View v) {
                if (owner.ui != null) {
                        if (owner.ui.sendIcon.getVisibility() == View.VISIBLE) {
                                // Only INVISIBLE counts as hidden here; a GONE sendText is set
                                // INVISIBLE by this click, so the next click shows it.
                                if (owner.ui.sendText.getVisibility() == View.INVISIBLE) {
                                        owner.ui.sendText.setVisibility(View.VISIBLE);
                                        if (owner.uiHandler != null) {
                                                owner.uiHandler.sendEmptyMessageDelayed(3007, 2000);
                                        }
                                } else {
                                        owner.ui.sendText.setVisibility(View.INVISIBLE);
                                }
                        }
                }
        }
}
