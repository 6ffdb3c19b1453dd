/*
 * Background thread that runs cleanOldFiles on the shared RecordCache instance, keeping that file
 * work off the caller's thread.
 */
package voice.activity;

import com.almefen.download.RecordCache;

final class KTVLocalRecordLoadThread extends Thread {
    final KTVLocalRecord localRecord;

    KTVLocalRecordLoadThread(KTVLocalRecord param1KTVLocalRecord) {
        this.localRecord = param1KTVLocalRecord;
    }

    @Override
    public final void run() {
        super.run();
        RecordCache.getInstance().cleanOldFiles();
    }
}
