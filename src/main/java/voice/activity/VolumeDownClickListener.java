package voice.activity;

import android.view.View;

/** Moves the volume bar one step down; its listener applies the value. */
final class VolumeDownClickListener implements View.OnClickListener {
    final KTVRecordMixer mixer;

    VolumeDownClickListener(KTVRecordMixer mixer) {
        this.mixer = mixer;
    }

    @Override
    public final void onClick(View v) {
        mixer.adjustView.volumeSeekBar.setProgress(mixer.adjustView.volumeSeekBar.getProgress() - 1);
    }
}
