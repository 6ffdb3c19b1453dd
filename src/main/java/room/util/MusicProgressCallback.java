/*
 * PlayerCallback for the singing player. Progress writes the elapsed time into roomNumText and
 * advances the lyric view, sing level toggles the sing bars, host level reports on or off to the
 * candidate seat panel, and finish hides roomNumText.
 */
package room.util;

import android.view.View;
import music.util.PlayerCallback;
import voice.util.ToolUtil;

final class MusicProgressCallback implements PlayerCallback {
        
        final RoomTopController owner;
        
        MusicProgressCallback(RoomTopController pRTC) {
                this.owner = pRTC;
        }
        
        @Override
        public final void onProgress(int currentPos) {
                owner.ui.roomNumText.setText(ToolUtil.formatDuration(currentPos));
                owner.ui.musicLyric.updateProgress(currentPos);
        }
        
        @Override
        public final void onSingLevel(int count) {
                // Any positive count shows the bars; onVoiceLevel needs more than 3, but here a
                // count of 1 is enough.
                if (count > 0) {
                        owner.ui.setSingViewsVisible(true);
                } else {
                        owner.ui.setSingViewsVisible(false);
                }
        }
        
        @Override
        public final void onHostLevel(int count) {
                if (count > 0) {
                        // seatPanel exists only after setCandidateSeat received a user with a
                        // positive id, so host levels that arrive before that are dropped.
                        if (owner.seatPanel != null) {
                                owner.seatPanel.updateHostsState(true);
                        }
                } else {
                        if (owner.seatPanel != null) {
                                owner.seatPanel.updateHostsState(false);
                        }
                }
        }
        
        @Override
        public final void onFinished() {
                owner.ui.roomNumText.setVisibility(View.INVISIBLE);
        }
}
