/*
 * Main-thread handler for KTVLocalRecord that acts only on code 18, which the notice receiver
 * sends. It reloads recordings from RecordCache, gives them to the adapter and redraws. Every
 * other code returns at once, and exceptions are logged.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import com.almefen.download.RecordCache;

import voice.global.LogUtils;

final class KTVLocalRecordHandler extends Handler {
    final KTVLocalRecord localRecord;

    KTVLocalRecordHandler(KTVLocalRecord param1KTVLocalRecord) {
        this.localRecord = param1KTVLocalRecord;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        try {
            switch (paramMessage.what) {
                case 18:
                    // The break leads to the reload below the switch, while the default returns
                    // before reaching it.
                    break;

                default:
                    return;
            }
            RecordCache recordCache = RecordCache.getInstance();
            this.localRecord.recordList = recordCache.listRecords();
            this.localRecord.adapter.setItems(this.localRecord.recordList);
            this.localRecord.adapter.notifyDataSetChanged();
            return;
        } catch (Exception exception) {
            LogUtils.logException(exception);
            return;
        }
    }
}
