/*
 * Answers an up-mic request through agreeUpMic. Confirming answers true, while declining,
 * cancelling and dismissing each answer false. Every answer is skipped when the room manager is
 * missing.
 */
package room.util;

import android.content.Intent;

import room.show.ListenRoom;

import voice.global.AppStatus;
import voice.util.ConfirmCallback;

final class RoomMicCallback implements ConfirmCallback {
    final MicManager micManager;

    RoomMicCallback(MicManager micManager) {
        this.micManager = micManager;
    }

    @Override
    public final void onConfirm() {
        // When the current activity is not this manager's room screen, the room screen is started
        // first and the answer is sent right after. The answer is not delayed until the new screen
        // opens.
        if (AppStatus.currentActivity != this.micManager.listenRoom) {
            AppStatus.currentActivity.startActivity(new Intent(AppStatus.currentActivity, ListenRoom.class));
        }
        if (this.micManager.roomManager != null) {
            this.micManager.roomManager.agreeUpMic(true);
        }
    }

    @Override
    public final void onNegative() {
        if (this.micManager.roomManager != null) {
            this.micManager.roomManager.agreeUpMic(false);
        }
    }

    @Override
    public final void onCancel() {
        if (this.micManager.roomManager != null) {
            this.micManager.roomManager.agreeUpMic(false);
        }
    }

    @Override
    public final void onDismiss() {
        if (this.micManager.roomManager != null) {
            this.micManager.roomManager.agreeUpMic(false);
        }
    }
}
