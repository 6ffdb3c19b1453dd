/*
 * Handles the give-up button of the on-mic countdown dialog. When a room manager and a queued song
 * exist, it calls confirmPhone with false and that song's orderId, sets scroll position 0 and
 * redraws the order icon.
 */
package room.util;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import voice.global.GlobalState;

final class GiveUpMicClickListener implements View.OnClickListener {
    final MicManager micManager;

    GiveUpMicClickListener(MicManager micManager) {
        this.micManager = micManager;
    }

    @Override
    public final void onClick(View view) {
        if (!(this.micManager.roomManager == null || this.micManager.paimaiSong == null)) {
            this.micManager.roomManager.confirmPhone(false, (int) this.micManager.paimaiSong.orderId, "");
            GlobalState.scrollPosition = 0;
            if (!(this.micManager.listenRoom == null || this.micManager.listenRoom.bottomBar == null)) {
                this.micManager.listenRoom.bottomBar.updateOrderIcon();
            }
        }
        // This runs even with no song queued, so the countdown dialog always closes and no timeout
        // click can follow.
        this.micManager.mediaHelper.cancel();
        MobclickAgent.onEvent(this.micManager.listenRoom, "box_onmic", "放弃上麦");
    }
}
