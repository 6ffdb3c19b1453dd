/*
 * Task posted by the play helper's seekLater that calls deleteHistory on the panel with the stored
 * position.
 */
package room.show;

final class ProgressOffsetRunnable implements Runnable {
    final HistoryPlayerHelper helper;
    private final int position;

    ProgressOffsetRunnable(HistoryPlayerHelper playerHelper, int pos) {
        helper = playerHelper;
        position = pos;
    }

    @Override
    public final void run() {
        helper.historyView.deleteHistory(position);
    }
}
