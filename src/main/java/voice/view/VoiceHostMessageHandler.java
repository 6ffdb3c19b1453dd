/*
 * Runs the same self-reposting step loop for a VoiceHostView, using message codes 5 to 8. Each
 * message may pick a random position and then passes the position and code to
 * VoiceHostView.animateStep. It moves the position by one and, while view.isRunning holds, reposts
 * the code after view.delay.
 */
package voice.view;

import android.os.Handler;
import android.os.Message;

import java.util.Random;

final class VoiceHostMessageHandler extends Handler {
    final VoiceHostView view;

    VoiceHostMessageHandler(VoiceHostView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message localMessage) {
        super.handleMessage(localMessage);
        // in shuffle mode, jump to a random position before stepping
        if (view.shuffle) {
            Random rand = new Random();
            for (int iCount = 0; iCount < view.count; iCount++) {
                view.position = rand.nextInt(view.count);
            }
        }
        switch (localMessage.what) {
            case 5: {
                // With position 7, animateStep receives 7 and position becomes 8. Codes 7 and 8
                // also count up, code 6 counts down, and other codes do nothing.
                VoiceHostView.animateStep(view, view.position++, 5);
                if (view.isRunning) {
                    view.handler.sendEmptyMessageDelayed(5, view.delay);
                }
                break;
            }
            case 6: {
                VoiceHostView.animateStep(view, view.position--, 6);
                if (view.isRunning) {
                    view.handler.sendEmptyMessageDelayed(6, view.delay);
                }
                break;
            }
            case 7: {
                VoiceHostView.animateStep(view, view.position++, 7);
                if (view.isRunning) {
                    view.handler.sendEmptyMessageDelayed(7, view.delay);
                }
                break;
            }
            case 8: {
                VoiceHostView.animateStep(view, view.position++, 8);
                if (view.isRunning) {
                    view.handler.sendEmptyMessageDelayed(8, view.delay);
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
