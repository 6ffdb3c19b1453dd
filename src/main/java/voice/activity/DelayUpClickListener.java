package voice.activity;

import android.view.View;

/** Moves the delay bar one step up; its listener applies the value. */
final class DelayUpClickListener implements View.OnClickListener {
    final KTVRecordMixer mixer;

    DelayUpClickListener(KTVRecordMixer mixer) {
        this.mixer = mixer;
    }

    @Override
    public final void onClick(View v) {
        // SeekBar keeps the value at or below its max, so at the top this step does nothing.
        mixer.adjustView.delaySeekBar.setProgress(mixer.adjustView.delaySeekBar.getProgress() + 1);
    }
}
