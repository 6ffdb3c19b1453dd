package room.show;

import android.os.Handler;

/**
 * The gift panel's main-thread handler.
 */
final class GiftUiHandler extends Handler {
    final GiftView panel;

    /**
     * Bound to the looper of the thread that creates it.
     */
    GiftUiHandler(GiftView panel) {
        this.panel = panel;
    }
}
