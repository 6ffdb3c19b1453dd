/*
 * Click listener that does nothing; the controller sets it on infoLayout, which makes that view
 * clickable without any action.
 */
package room.util;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
        
        final RoomTopController owner;
        
        NoOpClickListener(RoomTopController pRTC) {
                this.owner = pRTC;
        }
        
        @Override
        public final void onClick(View v) {
        }
}
