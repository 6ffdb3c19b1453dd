/*
 * Handler bound to the Looper passed at construction, so KTVRecord.handleWorkMessage runs for
 * every message on that looper's thread, which need not be the main thread.
 */
package voice.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class KTVRecordLooperHandler extends Handler {
    final KTVRecord record;

    KTVRecordLooperHandler(KTVRecord param1KTVRecord, Looper param1Looper) {
        super(param1Looper);
        this.record = param1KTVRecord;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
    	super.handleMessage(paramMessage);
        this.record.handleWorkMessage(paramMessage);
    }
}
