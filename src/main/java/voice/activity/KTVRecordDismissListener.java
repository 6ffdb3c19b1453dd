/*
 * When the sing overlay is dismissed, its reference on KTVRecord is cleared. Recording resumes
 * unless forceFinish is set, so exiting does not restart it.
 */
package voice.activity;

import voice.view.DismissListener;

final class KTVRecordDismissListener implements DismissListener {
    final KTVRecord record;

    KTVRecordDismissListener(KTVRecord param1KTVRecord) {
        this.record = param1KTVRecord;
    }

    @Override
    public final void onDismiss() {
        this.record.singOverlay = null;
        if (!this.record.forceFinish)
            this.record.resumeRecord();
    }
}
