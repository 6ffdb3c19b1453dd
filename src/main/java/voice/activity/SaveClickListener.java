package voice.activity;

import android.view.View;

/**
 * The save button: locks the controls and shows the save panel. A finished merge of the current
 * settings is saved at once; otherwise the record is saved when the merge ends (MixerUiHandler 10),
 * after merging again if the settings changed or the merge was stopped.
 */
final class SaveClickListener implements View.OnClickListener {
    final KTVRecordMixer mixer;

    SaveClickListener(KTVRecordMixer mixer) {
        this.mixer = mixer;
    }

    @Override
    public final void onClick(View v) {
        // isSaved is set below before any saving, so a second tap does nothing.
        if (mixer.isSaved) {
            return;
        }
        // The flags are read only after this refresh, so hasChanges matches the current settings.
        mixer.updateChangedFlag();
        boolean merged = mixer.isMergeFinished && !mixer.hasChanges;
        // A running merge of unchanged settings that was not stopped is left to finish. Its end
        // then saves.
        boolean merging = mixer.mergeRunning && !mixer.hasChanges && !mixer.mergeStopped;
        if (mixer.recorder != null && mixer.recorder.isPlaying()) {
            mixer.recorder.pause();
            KTVRecordMixer.updatePlayImage(mixer, 2002);
        }
        mixer.isSaved = true;
        KTVRecordMixer.disablePanel(mixer);
        mixer.savePanel.setVisibility(View.VISIBLE);
        mixer.mergeBar.setProgress(mixer.mergeProgress);
        if (merged) {
            KTVRecordMixer.saveRecord(mixer);
        } else if (!merging) {
            // Otherwise any merge still running is stopped and a new one starts with the current
            // settings.
            mixer.stopMerger();
            mixer.startMerge();
        }
    }
}
