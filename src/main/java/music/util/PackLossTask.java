package music.util;

import java.util.TimerTask;

/**
 * Reports, at the interval the room asks for, the share of lost audio packets of this user's
 * singing.
 */
final class PackLossTask extends TimerTask {
    final Accompaniment owner;

    PackLossTask(Accompaniment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // This runs on the Timer's own thread, not the main thread.
        owner.reportPackLoss();
    }
}
