/*
 * Connects seek bar drags to the playback controller. A drag start on a loaded song sets
 * owner.seeking and turns off automatic progress updates. The drag end turns them back on, resumes
 * play if the play button had paused it, and seeks.
 */
package app.mirivo;

import android.widget.SeekBar;

final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final PlayViewController owner;

    ProgressSeekListener(PlayViewController controller) {
        owner = controller;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (!owner.checkNoSong()) {
            if (owner.activity != null && owner.activity.panel != null) {
                // Marks the player seeking during the drag; it is cleared when the drag ends.
                owner.seeking = true;
                int state = owner.activity.panel.stateCode;
            }
            // autoProgress is cleared even when the activity or panel is missing, unlike seeking.
            owner.autoProgress = false;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // This has no song check, so it also runs after a drag that the start handler ignored.
        owner.autoProgress = true;
        if (owner.activity != null && owner.activity.panel != null) {
            owner.seeking = false;
            if (owner.activity.panel.stateCode == 15) {
                owner.handler.sendEmptyMessage(7009);
            }
        }
        // Example: progress 30 of max 100 with durationSeconds 200 gives 0.3 and a seek to 60.
        float percent = ((float) owner.progressBar.getProgress()) / ((float) owner.progressBar.getMax());
        owner.seekTo((int) (((float) owner.durationSeconds) * percent));
    }
}
