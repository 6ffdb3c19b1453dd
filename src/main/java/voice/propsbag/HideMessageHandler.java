/*
 * Runs the auto-hide: on message 1000 it moves the button to leftEdge when its x lies in the left
 * half of the screen, and to rightEdge otherwise. It then updates the window and marks the button
 * hidden.
 */
package voice.propsbag;

import android.os.Handler;
import android.os.Message;

final class HideMessageHandler extends Handler {
    final FloatingBagButton owner;

    HideMessageHandler(FloatingBagButton button) {
        owner = button;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case 1000:
                owner.layoutParams.x = owner.layoutParams.x <= owner.screenWidth / 2 ? owner.leftEdge : owner.rightEdge;
                owner.windowManager.updateViewLayout(owner.bagView, owner.layoutParams);
                owner.hidden = true;
        }
    }
}
