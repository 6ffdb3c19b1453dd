/*
 * Task posted by the hierarchy listener that makes the history panel prefetch covers when it runs.
 */
package room.show;

final class DelayedLayoutRunnable implements Runnable {
    final HierarchyChangeListener listener;

    DelayedLayoutRunnable(HierarchyChangeListener hierarchyListener) {
        listener = hierarchyListener;
    }

    @Override
    public final void run() {
        listener.historyView.prefetchCovers();
    }
}
