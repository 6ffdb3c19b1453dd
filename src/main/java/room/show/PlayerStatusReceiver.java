/*
 * Broadcast receiver that maps the playerStatus extra onto the history panel's play helper: time
 * ticks, song end, prepare, and playback error. It relies on its historyView field being assigned
 * from outside, since the receiver itself never sets it.
 */
package room.show;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import voice.util.ToastUtil;

@Deprecated
final class PlayerStatusReceiver extends BroadcastReceiver {
    HistoryPanel historyView;

    PlayerStatusReceiver() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int curTime;
        Bundle bundle = intent.getExtras();

        // Status codes other than the four handled here are ignored.
        switch (bundle.getInt("playerStatus")) {
            case 1001:
                curTime = bundle.getInt("curTime");
                if (historyView.playController != null) {
                    historyView.playController.updateTime((long) curTime);
                }
                break;
            case 1004:
                if (historyView.playController != null) {
                    historyView.playController.finish();
                }
                break;
            case 1006:
                // Prepare takes the total time from the room player's own duration rather than
                // from an extra, then hides loading.
                if (historyView.playController != null) {
                    historyView.playController.prepare(historyView.roomPlayer.getDuration());
                }
                historyView.loadingView.setVisibility(View.GONE);
                break;
            case 1007:
                // Error: hides loading, unbinds the row so the next play reloads, and toasts.
                historyView.loadingView.setVisibility(View.GONE);
                // playController may be null here.
                if (historyView.playController != null) {
                    historyView.playController.holder = null;
                }
                ToastUtil.showToastText(historyView.listenRoom, "播放出错");
                break;
        }
    }
}
