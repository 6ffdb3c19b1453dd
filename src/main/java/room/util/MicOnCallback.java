package room.util;

import voice.util.ConfirmCallback;

/**
 * Confirming sends a mic request, and the other outcomes do nothing.
 */
final class MicOnCallback implements ConfirmCallback {
    final MicManager micManager;

    MicOnCallback(MicManager micManager) {
        this.micManager = micManager;
    }

    @Override
    public final void onConfirm() {
        if (this.micManager.roomManager != null) {
            // Passes -1 instead of the user id when this user already holds the mic.
            this.micManager.roomManager.requestMic(this.micManager.roomManager.micUserId == this.micManager.roomManager.userId ? -1L : this.micManager.roomManager.userId, this.micManager.roomManager.micUserId);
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
