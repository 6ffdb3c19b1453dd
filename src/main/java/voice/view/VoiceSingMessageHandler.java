/*
 * Runs the self-reposting step loop for a VoiceSingView with codes 9 to 12. Each message may pick
 * a random position and then calls VoiceSingView.animateStep with the current position and the
 * code. It moves the position by one and reposts the code after view.delay while view.isRunning
 * stays true.
 */
package voice.view;

import android.os.Handler;
import android.os.Message;

import java.util.Random;

final class VoiceSingMessageHandler extends Handler {
    final VoiceSingView view;

    VoiceSingMessageHandler(VoiceSingView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message localMessage) {
        super.handleMessage(localMessage);
        // in shuffle mode, jump to a random position before stepping
        if (view.shuffle) {
            // Only the last draw is kept, giving one index in [0, count). If count is zero or
            // less, the loop body is skipped.
            Random rand = new Random();
            for (int iCount = 0; iCount < view.count; iCount++) {
                view.position = rand.nextInt(view.count);
            }
        }
        switch (localMessage.what) {
            case 9: {
                // Codes 9 and 11 count down and codes 10 and 12 count up. With position 5, code 9
                // passes 5 and leaves 4.
                VoiceSingView.animateStep(view, view.position--, 9);
                if (view.isRunning) {
                    view.handler.sendEmptyMessageDelayed(9, view.delay);
                }
                break;
            }
            case 10: {
                VoiceSingView.animateStep(view, view.position++, 10);
                if (view.isRunning) {
                    view.handler.sendEmptyMessageDelayed(10, view.delay);
                }
                break;
            }
            case 11: {
                VoiceSingView.animateStep(view, view.position--, 11);
                if (view.isRunning) {
                    view.handler.sendEmptyMessageDelayed(11, view.delay);
                }
                break;
            }
            case 12: {
                VoiceSingView.animateStep(view, view.position++, 12);
                if (view.isRunning) {
                    view.handler.sendEmptyMessageDelayed(12, view.delay);
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
