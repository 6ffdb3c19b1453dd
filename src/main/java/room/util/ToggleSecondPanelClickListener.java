/*
 * Same tipText toggle as the bottomBar listener, attached to closeIcon. A click while closeIcon is
 * visible shows GONE tipText and schedules message 3006 for 2000 ms later, or hides the text at
 * once.
 */
package room.util;

import android.view.View;

final class ToggleSecondPanelClickListener implements View.OnClickListener {
        
        final RoomTopController owner;
        
        ToggleSecondPanelClickListener(RoomTopController pRTC) {
                this.owner = pRTC;
        }
        
        @Override
        public final void onClick(View v) {
                if (owner.ui != null) {
                        if (owner.ui.closeIcon.getVisibility() == View.VISIBLE) {
                                if (owner.ui.tipText.getVisibility() == View.GONE) {
                                        owner.ui.tipText.setVisibility(View.VISIBLE);
                                        // Several quick clicks can queue several 3006 messages,
                                        // and each one only sets tipText GONE again.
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
