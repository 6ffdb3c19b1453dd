package music.util;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread messages of a sing task: 20149 is the recorder's voice level (arg2).
 */
final class SingTaskHandler extends Handler {
    final SingTask task;

    SingTaskHandler(SingTask task) {
        this.task = task;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Any other message code is ignored. The level is read from arg2 only.
        if (msg.what == 20149 && task.singListener != null) {
            task.singListener.onSingLevel(msg.arg2);
        }
    }
}
