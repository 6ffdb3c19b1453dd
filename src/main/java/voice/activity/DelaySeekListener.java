package voice.activity;

import android.widget.SeekBar;

/**
 * The voice delay bar (0..200, 100 = no shift; adjustVoice.delay is 100 minus the bar): shows
 * the shift and stops a merge made with other values.
 */
final class DelaySeekListener implements SeekBar.OnSeekBarChangeListener {
    final KTVRecordMixer mixer;

    DelaySeekListener(KTVRecordMixer mixer) {
        this.mixer = mixer;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // delayProgress keeps the raw bar value; adjustVoice.delay keeps the mapped one.
        mixer.delayProgress = progress;
        // For example, bar 100 gives delay 0, bar 0 gives 100 and bar 200 gives -100.
        mixer.adjustVoice.delay = 100 - progress;
        // Runs for button steps and other setProgress calls as well as drags, since fromUser is
        // ignored.
        KTVRecordMixer.showVoiceToast(mixer);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
