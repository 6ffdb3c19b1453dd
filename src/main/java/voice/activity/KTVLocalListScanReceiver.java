/*
 * Broadcast receiver that relays media-scanner start and finish actions to KTVLocalList's handler
 * as messages 1 and 2, so the UI work runs on the handler's thread. Other actions are ignored.
 */
package voice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class KTVLocalListScanReceiver extends BroadcastReceiver {
    final KTVLocalList localList;

    private KTVLocalListScanReceiver(KTVLocalList param1KTVLocalList) {
        this.localList = param1KTVLocalList;
    }

    /**
     * The byte argument is not used; this constructor only gives the package access to the private
     * one.
     */
    KTVLocalListScanReceiver(KTVLocalList param1KTVLocalList, byte ignored) {
        this(param1KTVLocalList);
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        String str = paramIntent.getAction();
        if ("android.intent.action.MEDIA_SCANNER_STARTED".equals(str)) {
            this.localList.handler.sendEmptyMessage(1);
            return;
        }
        if ("android.intent.action.MEDIA_SCANNER_FINISHED".equals(str))
            this.localList.handler.sendEmptyMessage(2);
    }
}
