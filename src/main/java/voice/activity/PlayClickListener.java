package voice.activity;

import android.view.View;

/**
 * Play button: pauses or resumes the preview; when stopped it plays from the bar's position, or
 * starts the merge when there is nothing to play yet.
 */
final class PlayClickListener implements View.OnClickListener {
    final KTVRecordMixer mixer;

    PlayClickListener(KTVRecordMixer mixer) {
        this.mixer = mixer;
    }

    @Override
    public final void onClick(View v) {
        // Playing is checked before paused, so a playing recorder is never resumed.
        if (mixer.recorder != null && mixer.recorder.isPlaying()) {
            mixer.recorder.pause();
            KTVRecordMixer.updatePlayImage(mixer, 2002);
        } else if (mixer.recorder != null && mixer.recorder.isPaused()) {
            // Resuming reports that playback started through 20067, the code SeekThread also sends
            // when playing starts.
            mixer.recorder.resume();
            mixer.uiHandler.sendEmptyMessage(20067);
        } else if (mixer.recorder != null || !mixer.mergeRunning) {
            // While the first merge runs, playback starts by itself once enough is merged.
            KTVRecordMixer.onSeekChanged(mixer, mixer.seekBar.getProgress());
        }
    }
}
