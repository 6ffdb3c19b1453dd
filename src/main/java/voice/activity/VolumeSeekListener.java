package voice.activity;

import android.widget.SeekBar;

/**
 * The music volume bar (0..20, adjustVoice.volume is the bar minus 10): shows the value and stops
 * the merge made with the old one.
 */
final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final KTVRecordMixer mixer;

    VolumeSeekListener(KTVRecordMixer mixer) {
        this.mixer = mixer;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mixer.volumeProgress = progress;
        mixer.adjustVoice.volume = progress - 10;
        KTVRecordMixer.showVolumeToast(mixer);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
