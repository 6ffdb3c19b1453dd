/*
 * Installed on musicLayout by showNoticeButton. A click hides whichever of the top bar and info
 * layout is visible, hides musicLayout itself, and shows the current tab of the history panel if
 * the activity has one.
 */
package room.util;

import android.view.View;
import voice.activity.Start;
import voice.util.AnimationUtil;

final class HistoryListenClickListener implements View.OnClickListener {
        
        final RoomTopController owner;
        
        HistoryListenClickListener(RoomTopController pRTC) {
                this.owner = pRTC;
        }
        
        @Override
        public final void onClick(View v) {
                if (!owner.isLeftHidden()) {
                        // Same memory and device-level gate as the other panel animations; low-end
                        // devices skip the slide and only change visibility.
                        if ((owner.memUnused > (owner.memThreshold * 3)) && (Start.deviceLevel > 2)) {
                                AnimationUtil.translateView(0, -1, owner.ui.topBar);
                        }
                        owner.ui.topBar.setVisibility(View.GONE);
                }
                if (!owner.isRightHidden()) {
                        if ((owner.memUnused > (owner.memThreshold * 3)) && (Start.deviceLevel > 2)) {
                                AnimationUtil.translateView(0, 1, owner.ui.infoLayout);
                        }
                        owner.ui.infoLayout.setVisibility(View.GONE);
                }
                owner.ui.musicLayout.setVisibility(View.GONE);
                if (owner.activity.historyPanel != null) {
                        owner.activity.historyPanel.showCurrentTab();
                }
        }
}
