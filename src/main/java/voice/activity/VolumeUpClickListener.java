package voice.activity;

import android.view.View;

/** Moves the volume bar one step up; its listener applies the value. */
final class VolumeUpClickListener implements View.OnClickListener {
    final KTVRecordMixer mixer;

    VolumeUpClickListener(KTVRecordMixer mixer) {
        this.mixer = mixer;
    }

    @Override
    public final void onClick(View v) {
        mixer.adjustView.volumeSeekBar.setProgress(mixer.adjustView.volumeSeekBar.getProgress() + 1);
    }
}
