/*
 * Stop control on KTVRecord. It stops recording, releases the recorder, moves on with
 * goNextActivity, then cancels the prompt dialog if present.
 */
package voice.activity;

import android.view.View;

final class KTVRecordStopListener implements View.OnClickListener {
    final KTVRecord record;

    KTVRecordStopListener(KTVRecord param1KTVRecord) {
        this.record = param1KTVRecord;
    }

    @Override
    public final void onClick(View paramView) {
        this.record.stopRecord();
        // The recorder is not null-checked here, so it must exist by the time stop is tapped.
        this.record.recorder.Release();
        this.record.goNextActivity();
        if (this.record.promptDialog != null)
            this.record.promptDialog.cancel();
    }
}
