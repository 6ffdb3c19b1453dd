package voice.activity;

import android.view.View;

/** Confirming the discard dialog leaves the mixer. */
final class ExitConfirmListener implements View.OnClickListener {
    final KTVRecordMixer mixer;

    ExitConfirmListener(KTVRecordMixer mixer) {
        this.mixer = mixer;
    }

    @Override
    public final void onClick(View v) {
        // Leaving goes through finishRecording rather than through finish alone.
        mixer.finishRecording();
    }
}
