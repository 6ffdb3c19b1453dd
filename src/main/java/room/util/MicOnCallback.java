/*
 * Confirm handler that calls presidePhone with the mic user's index as the second argument. The
 * first argument is -1 when that mic user is this user, and this user's index otherwise. Negative,
 * cancel and dismiss do nothing.
 */
package room.util;

import voice.util.ConfirmCallback;

final class MicOnCallback implements ConfirmCallback {
    final MicManager micManager;

    MicOnCallback(MicManager micManager) {
        this.micManager = micManager;
    }

    @Override
    public final void onConfirm() {
        if (this.micManager.roomManager != null) {
            this.micManager.roomManager.presidePhone(this.micManager.roomManager.micUserIdx == this.micManager.roomManager.currentUserIdx ? -1L : this.micManager.roomManager.currentUserIdx, this.micManager.roomManager.micUserIdx);
        }
    }

    @Override
    public final void onNegative() {
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onDismiss() {
    }
}
