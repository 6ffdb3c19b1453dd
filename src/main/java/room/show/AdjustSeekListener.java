package room.show;

import android.widget.SeekBar;

/** Moving the voice volume bar applies the volume at once; it is stored by the save button. */
final class AdjustSeekListener implements SeekBar.OnSeekBarChangeListener {
    final AdjustActivity activity;

    AdjustSeekListener(AdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags apply; setProgress from updateAdjust reports fromUser as false, so a
        // refresh does not call setParams.
        if (fromUser) {
            activity.applyProgress(progress, false);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
