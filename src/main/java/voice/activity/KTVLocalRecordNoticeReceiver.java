/*
 * Broadcast receiver that turns work-service notices into reloads. When the "work_service_notice"
 * extra is 90015, 90016 or 90017, it posts code 18 to KTVLocalRecord's handler; other values are
 * ignored.
 */
package voice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class KTVLocalRecordNoticeReceiver extends BroadcastReceiver {
    final KTVLocalRecord localRecord;

    private KTVLocalRecordNoticeReceiver(KTVLocalRecord param1KTVLocalRecord) {
        this.localRecord = param1KTVLocalRecord;
    }

    /**
     * The byte parameter is not used; this constructor only reaches the private one.
     */
    KTVLocalRecordNoticeReceiver(KTVLocalRecord param1KTVLocalRecord, byte ignored) {
        this(param1KTVLocalRecord);
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        int i = paramIntent.getExtras().getInt("work_service_notice");
        if (i == 90015 || i == 90017 || i == 90016)
            this.localRecord.handler.sendEmptyMessage(18);
    }
}
