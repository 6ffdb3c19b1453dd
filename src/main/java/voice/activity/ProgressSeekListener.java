package voice.activity;

import android.widget.SeekBar;

import voice.util.ToolUtil;

/** The play position bar: dragging shows the time, releasing plays from there. */
final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final KTVRecordMixer mixer;

    ProgressSeekListener(KTVRecordMixer mixer) {
        this.mixer = mixer;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code does not change the time text here. Only the user's drags do.
        if (fromUser) {
            mixer.currentTimeText.setText(ToolUtil.formatDuration(progress));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // The user's position replaces a seek that waited for the merge.
        KTVRecordMixer.clearSeekPending(mixer);
        KTVRecordMixer.clearSeekOffset(mixer);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is a position in milliseconds. It is formatted as a duration above and used
        // here as the play position.
        KTVRecordMixer.onSeekChanged(mixer, seekBar.getProgress());
    }
}
