/*
 * Task posted by updateProgress that passes the helper's stored duration and progress, in that
 * order, to requestHistory.
 */
package room.show;

final class ProgressRunnable implements Runnable {
    final HistoryPlayerHelper helper;

    ProgressRunnable(HistoryPlayerHelper playerHelper) {
        helper = playerHelper;
    }

    @Override
    public final void run() {
        helper.historyView.requestHistory(helper.duration, helper.progress);
    }
}
