/*
 * Runs a self-reposting step loop for a VoiceView with codes 1 to 4. Unlike the other handlers,
 * every message resets the position first: it picks a random one in shuffle mode and uses 25
 * otherwise. The position and code then go to VoiceView.animateStep, and the code is reposted
 * after view.delay while view.isRunning is true.
 */
package voice.view;

import android.os.Handler;
import android.os.Message;

import java.util.Random;

final class VoiceMessageHandler extends Handler {
    final VoiceView view;

    VoiceMessageHandler(VoiceView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message localMessage) {
        super.handleMessage(localMessage);
        // in shuffle mode, jump to a random position; otherwise restart from a fixed one
        if (view.shuffle) {
            Random rand = new Random();
            for (int iCount = 0; iCount < view.count; iCount++) {
                view.position = rand.nextInt(view.count);
            }
        } else {
            // Because this runs on every message, the change made by ++ or -- below never reaches
            // the next step. Outside shuffle mode, each call to animateStep gets 25.
            view.position = 25;
        }

        switch (localMessage.what) {
            case 1: {
                // Post-increment hands animateStep the value before the step: 25 is passed and
                // position becomes 26. Code 2 passes 25 and leaves 24.
                VoiceView.animateStep(view, view.position++, 1);
                if (view.isRunning) {
                    view.handler.sendEmptyMessageDelayed(1, view.delay);
                }
                break;
            }
            case 2: {
                VoiceView.animateStep(view, view.position--, 2);
                if (view.isRunning) {
                    view.handler.sendEmptyMessageDelayed(2, view.delay);
                }
                break;
            }
            case 3: {
                VoiceView.animateStep(view, view.position++, 3);
                if (view.isRunning) {
                    view.handler.sendEmptyMessageDelayed(3, view.delay);
                }
                break;
            }
            case 4: {
                VoiceView.animateStep(view, view.position++, 4);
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
