package voice.activity;

import android.view.View;

/**
 * The tuning panel's confirm button: applies and stores the voice settings, then merges again when
 * they differ from the ones the current merge was made with.
 */
final class AdjustConfirmClickListener implements View.OnClickListener {
    final KTVRecordMixer mixer;

    AdjustConfirmClickListener(KTVRecordMixer mixer) {
        this.mixer = mixer;
    }

    @Override
    public final void onClick(View v) {
        mixer.adjustVoice.setParams();
        mixer.adjustVoice.writeInstance();
        // hasChanges is only current after updateChangedFlag, so it must come after setParams.
        mixer.updateChangedFlag();
        if (mixer.hasChanges) {
            // The running merge is stopped before a new one starts with the new values.
            mixer.stopMerger();
            mixer.startMerge();
        }
    }
}
