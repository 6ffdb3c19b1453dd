/*
 * Exit control on KTVRecord. setForceFinish runs first so the overlay dismiss listener does not
 * resume recording; it then stops recording, releases the recorder if present, cancels the prompt
 * dialog if present, and finishes.
 */
package voice.activity;

import android.view.View;

final class KTVRecordExitListener implements View.OnClickListener {
    final KTVRecord record;

    KTVRecordExitListener(KTVRecord param1KTVRecord) {
        this.record = param1KTVRecord;
    }

    @Override
    public final void onClick(View paramView) {
        this.record.setForceFinish();
        this.record.stopRecord();
        if (this.record.recorder != null)
            this.record.recorder.Release();
        if (this.record.promptDialog != null)
            this.record.promptDialog.cancel();
        this.record.finish();
    }
}
