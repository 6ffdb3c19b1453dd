/*
 * Handler on a caller-supplied looper that stops the panel's room player when it receives code
 * 1003.
 */
package room.show;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import voice.global.LogUtils;

final class StopHandler extends Handler {
    final HistoryPanel historyView;

    StopHandler(HistoryPanel historyPanel, Looper looper) {
        super(looper);
        historyView = historyPanel;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        HistoryPanel outerPanel = historyView;
        try {
            // Only code 1003 acts. Any exception from stopping, including one from a missing
            // player, is logged rather than thrown.
            if (message.what != 1005 && message.what == 1003) {
                outerPanel.roomPlayer.stop();
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
