package voice.activity;

import voice.util.ConfirmCallback;

/**
 * Confirm calls one handler with false; negative, cancel and dismiss all share the other handler.
 */
final class KTVRecordCallbackAdapter implements ConfirmCallback {
    final KTVRecord record;

    KTVRecordCallbackAdapter(KTVRecord param1KTVRecord) {
        this.record = param1KTVRecord;
    }

    @Override
    public final void onConfirm() {
        KTVRecord.access$3000(this.record, false);
    }

    @Override
    public final void onNegative() {
        KTVRecord.access$2200(this.record);
    }

    @Override
    public final void onCancel() {
        KTVRecord.access$2200(this.record);
    }

    @Override
    public final void onDismiss() {
        KTVRecord.access$2200(this.record);
    }
}
