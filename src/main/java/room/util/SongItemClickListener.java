/*
 * Handles a tap on a row of the mic list. It closes the history view and any open chat panel, then
 * sets the BoxPhoneInfo at that position in micUsers as the target of the top controller's mic
 * controller.
 */
package room.util;

import android.view.View;
import android.widget.AdapterView;

import room.model.BoxPhoneInfo;

final class SongItemClickListener implements AdapterView.OnItemClickListener {
    final MicManager micManager;

    SongItemClickListener(MicManager micManager) {
        this.micManager = micManager;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Ignore clicks that come within a second of the previous one
        if (!this.micManager.dataLoaded && System.currentTimeMillis() - this.micManager.lastActionTime > 1000L) {
            // The timestamp moves only when a tap passes, so blocked taps do not extend the wait.
            // For taps at 0, 600 and 1100 ms, the first and third pass.
            this.micManager.lastActionTime = System.currentTimeMillis();
            if (this.micManager.listenRoom != null) {
                if (this.micManager.listenRoom.bottomBar != null) {
                    this.micManager.listenRoom.bottomBar.hideHistoryView();
                }
                if (!(this.micManager.listenRoom.chatPanel == null || !this.micManager.listenRoom.chatPanel.isShowing())) {
                    this.micManager.listenRoom.chatPanel.hide();
                }
                // The row position is used directly as the index into micUsers.
                BoxPhoneInfo mObj = (BoxPhoneInfo) this.micManager.micUsers.get(i);
                if (this.micManager.listenRoom != null && this.micManager.listenRoom.topController != null) {
                    this.micManager.listenRoom.topController.initController();
                    this.micManager.listenRoom.topController.micController.setTargetUser(mObj);
                }
            }
        }
    }
}
