/*
 * Confirm handler whose confirmation ends this user's singing through MicManager.finishSing.
 * Declining instead re-enables the order button and redraws its icon with scroll position 1, and
 * cancel or dismiss change nothing.
 */
package room.util;

import voice.global.GlobalState;
import voice.util.ConfirmCallback;

final class MicPlayCallback implements ConfirmCallback {
    final MicManager micManager;

    MicPlayCallback(MicManager micManager) {
        this.micManager = micManager;
    }

    @Override
    public final void onConfirm() {
        MicManager.finishSing(this.micManager);
    }

    @Override
    public final void onNegative() {
        if (this.micManager.listenRoom != null && this.micManager.listenRoom.bottomBar != null) {
            this.micManager.listenRoom.bottomBar.orderButton.setEnabled(true);
            GlobalState.scrollPosition = 1;
            this.micManager.listenRoom.bottomBar.updateOrderIcon();
        }
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onDismiss() {
    }
}
