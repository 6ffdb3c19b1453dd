package room.util;

import voice.util.ConfirmCallback;

/**
 * Answers the question whether this user takes the host mic; only a confirm takes it.
 */
final class AnchorChoiceCallback implements ConfirmCallback {
    final MicManager micManager;

    AnchorChoiceCallback(MicManager micManager) {
        this.micManager = micManager;
    }

    @Override
    public final void onConfirm() {
        // Without a room manager the confirm is dropped.
        if (this.micManager.roomManager != null) {
            long self = this.micManager.roomManager.currentUserIdx;
            this.micManager.roomManager.presidePhone(self, self);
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
