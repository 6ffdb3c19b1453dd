/*
 * Handler on KTVRecord that only shows a toast: code 20217 shows one resource string and every
 * other code shows another. It neither calls super nor catches exceptions.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import voice.util.ToastUtil;

final class KTVRecordHandler extends Handler {
    final KTVRecord record;

    KTVRecordHandler(KTVRecord param1KTVRecord) {
        this.record = param1KTVRecord;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 20217:
                ToastUtil.showToastRes(this.record, 2131166086);
                break;

            default:
                ToastUtil.showToastRes(this.record, 2131166087);
                break;
        }
    }
}
