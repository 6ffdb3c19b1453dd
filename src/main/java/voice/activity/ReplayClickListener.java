package voice.activity;

import android.view.View;

/**
 * Sings the song again from the start: the current take and its score are dropped.
 */
final class ReplayClickListener implements View.OnClickListener {
    final KTVRecord record;

    ReplayClickListener(KTVRecord param1KTVRecord) {
        this.record = param1KTVRecord;
    }

    @Override
    public final void onClick(View paramView) {
        // The old take is stopped before the score and flags are cleared, so the new take starts
        // from a clean state.
        this.record.stopRecord();
        this.record.score = 0;
        this.record.timeEnough = false;
        this.record.songEnded = false;
        this.record.startRecord();
    }
}
