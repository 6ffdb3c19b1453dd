/*
 * Drives a repeating step animation for a PlayerView. Each message may first pick a random
 * position. It then calls PlayerView.animateStep with the current position and the message code
 * and moves the position. While view.isRunning is true it reposts the same code after view.delay,
 * so one message keeps the loop going until isRunning turns false.
 */
package voice.view;

import android.os.Handler;
import android.os.Message;

import java.util.Random;

final class PlayerMessageHandler extends Handler {
    final PlayerView view;

    PlayerMessageHandler(PlayerView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message localMessage) {
        super.handleMessage(localMessage);
        // in shuffle mode, jump to a random position before stepping
        if (view.shuffle) {
            Random rand = new Random();
            for (int iCount = 0; iCount < view.count + view.extraCount; iCount++) {
                view.position = rand.nextInt(view.count + view.extraCount);
            }
        }
        switch (localMessage.what) {
            case 1: {
                // Post-increment: with position 3, animateStep gets 3 and position becomes 4.
                // Codes 3 and 4 also count up, code 2 counts down, and any other code is ignored.
                PlayerView.animateStep(view, view.position++, 1);
                if (view.isRunning) {
                    view.handler.sendEmptyMessageDelayed(1, view.delay);
                }
                break;
            }
            case 2: {
                PlayerView.animateStep(view, view.position--, 2);
                if (view.isRunning) {
                    view.handler.sendEmptyMessageDelayed(2, view.delay);
                }
                break;
            }
            case 3: {
                PlayerView.animateStep(view, view.position++, 3);
                if (view.isRunning) {
                    view.handler.sendEmptyMessageDelayed(3, view.delay);
                }
                break;
            }
            case 4: {
                PlayerView.animateStep(view, view.position++, 4);
                if (view.isRunning) {
                    view.handler.sendEmptyMessageDelayed(4, view.delay);
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
