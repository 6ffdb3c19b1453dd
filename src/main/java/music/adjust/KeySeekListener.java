/*
 * Rounds the key seek bar's user progress to a step index and hands it to setKeyFromProgress.
 */
package music.adjust;

import android.widget.SeekBar;

final class KeySeekListener implements SeekBar.OnSeekBarChangeListener {
    final AdjustVoiceHighPanel owner;

    KeySeekListener(AdjustVoiceHighPanel adjustVoiceHighPanel) {
        this.owner = adjustVoiceHighPanel;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress,
                                        boolean isFromUser) {
        if (isFromUser) {
            // Same rounding as DbRowSeekListener: with scale 10, progress 76 gives 8 and 75 gives
            // 7.
            progress = progress / owner.progressScale
                    + (progress % owner.progressScale > 0.5f * owner.progressScale ? 1 : 0);
            owner.setKeyFromProgress(progress);
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
