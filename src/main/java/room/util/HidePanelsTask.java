/*
 * Delayed task, posted by autoHidePanels, that hides the top bar and the info layout and brings
 * the lyric view back when the last applied mode was 0.
 */
package room.util;

import android.view.View;
import voice.activity.Start;
import voice.util.AnimationUtil;

final class HidePanelsTask implements Runnable {
        
        final RoomTopController owner;
        
        HidePanelsTask(RoomTopController pRTC) {
                this.owner = pRTC;
        }
        
        @Override
        public final void run() {
                // Does nothing if either panel was already hidden before the delay ran out.
                if (owner.isLeftHidden() || owner.isRightHidden()) {
                        return;
                }
                // Slides only when memUnused exceeds three times memThreshold (over 92160 with the
                // default 30720) and deviceLevel is above 2; otherwise the view just disappears.
                if ((owner.memUnused > (owner.memThreshold * 3)) && (Start.deviceLevel > 2)) {
                        AnimationUtil.translateView(0, -1, owner.ui.topBar);
                }
                owner.ui.topBar.setVisibility(View.GONE);
                if ((owner.memUnused > (owner.memThreshold * 3)) && (Start.deviceLevel > 2)) {
                        AnimationUtil.translateView(0, 1, owner.ui.infoLayout);
                }
                owner.ui.infoLayout.setVisibility(View.GONE);
                if (owner.lastMode == 0) {
                        owner.ui.musicLyric.setVisibility(View.VISIBLE);
                        owner.ui.musicLyric.invalidate();
                }
        }
}
