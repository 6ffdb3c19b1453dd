/*
 * MusicCallback that drives the top controller from playback events. Start switches to mode 1 and
 * shows the total duration, progress writes the elapsed time into labelOne, voice level toggles
 * the voice bars, and finish returns to mode 3 or 2.
 */
package room.util;

import music.util.MusicCallback;
import voice.util.ToolUtil;

final class MusicPlayerCallback implements MusicCallback {
        
        final RoomTopController owner;
        
        MusicPlayerCallback(RoomTopController pRTC) {
                this.owner = pRTC;
        }
        
        @Override
        public final void onFinished() {
                // Mode 3 when the socket helper lists more than one mic; for example two mics give
                // 3 and one gives 2.
                owner.setMode((owner.activity.socketHelper.mics.size() > 1) ? 3 : 2);
        }
        
        @Override
        public final void onStarted(int duration) {
                
                // Repeats setMode(1)'s sequence, without its null check on ui, and then hides the
                // notice button.
                owner.setTitleMode(1);
                owner.applyLayout(1);
                
                owner.currentMode = 1;
                
                owner.applyMode(1);
                
                owner.hideNoticeButton();
                owner.ui.labelTwo.setText(" / " + ToolUtil.formatDuration(duration));
        }
        
        @Override
        public final void onProgress(int pPlayingSeconds) {
                owner.ui.labelOne.setText(ToolUtil.formatDuration(pPlayingSeconds));
        }
        
        @Override
        public final void onVoiceLevel(int count) {
                if (count > 3) {
                        owner.ui.setVoiceViewsVisible(true);
                } else {
                        owner.ui.setVoiceViewsVisible(false);
                }
        }
}
