/*
 * Confirm-dialog callback for KTVRecord. Confirming calls loadOriginalSong(false), while negative,
 * cancel and dismiss all call dismissLoadingAndResume.
 */
package voice.activity;

import voice.util.ConfirmCallback;

final class KTVRecordCallbackAdapter implements ConfirmCallback {
    final KTVRecord record;

    KTVRecordCallbackAdapter(KTVRecord param1KTVRecord) {
        this.record = param1KTVRecord;
    }

    @Override
    public final void onConfirm() {
        this.record.loadOriginalSong(false);
    }

    @Override
    public final void onNegative() {
        this.record.dismissLoadingAndResume();
    }

    @Override
    public final void onCancel() {
        this.record.dismissLoadingAndResume();
    }

    @Override
    public final void onDismiss() {
        this.record.dismissLoadingAndResume();
    }
}
