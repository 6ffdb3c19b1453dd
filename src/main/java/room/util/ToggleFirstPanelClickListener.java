/*
 * Toggles tipText when bottomBar is clicked while closeIcon is visible: GONE text is shown and
 * message 3006 hides it again after 2000 ms, while shown text is set GONE at once.
 */
package room.util;

import android.view.View;

final class ToggleFirstPanelClickListener implements View.OnClickListener {
        
        final RoomTopController owner;
        
        ToggleFirstPanelClickListener(RoomTopController pRTC) {
                this.owner = pRTC;
        }
        
    	@Override
        public final void onClick(View v) {
                if (owner.ui != null) {
                        if (owner.ui.closeIcon.getVisibility() == View.VISIBLE) {
                                // Unlike the sendText toggles, hidden here means GONE, matching
                                // what handler message 3006 sets.
                                if (owner.ui.tipText.getVisibility() == View.GONE) {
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
