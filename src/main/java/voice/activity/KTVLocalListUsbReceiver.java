/*
 * Tracks storage mount state for KTVLocalList through its usbMounted flag. An eject, unmount or
 * removal while mounted clears the flag and switches to tab 3. A mount while unmounted sets the
 * flag, shows the scan progress and starts a background scan. Repeated events in the same state
 * only log.
 */
package voice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import voice.global.LogUtils;

final class KTVLocalListUsbReceiver extends BroadcastReceiver {
    final KTVLocalList localList;

    KTVLocalListUsbReceiver(KTVLocalList param1KTVLocalList) {
        this.localList = param1KTVLocalList;
    }

    @Override
    public final void onReceive(Context paramContext, Intent paramIntent) {
        LogUtils.logInfo("usb", "BroadcastReceiver:" + paramIntent.getAction());
        if (!paramIntent.getAction().equals("android.intent.action.MEDIA_EJECT") && !paramIntent.getAction().equals("android.intent.action.MEDIA_UNMOUNTED") && !paramIntent.getAction().equals("android.intent.action.MEDIA_REMOVED")) {
            // The flag is set before the thread starts, so a second mount broadcast does not start
            // another scan.
            if (paramIntent.getAction().equals("android.intent.action.MEDIA_MOUNTED") && !this.localList.usbMounted) {
                this.localList.usbMounted = true;
                this.localList.scanProgress.setVisibility(View.VISIBLE);
                (new KTVLocalListUsbThread(this)).start();
            }
        } else if (this.localList.usbMounted) {
            this.localList.usbMounted = false;
            this.localList.switchTab(3);
        }
        LogUtils.logInfo("usb", "path:" + paramIntent.getData().getPath());
    }
}
