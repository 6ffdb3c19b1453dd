/*
 * Watches the history list for added rows. When the first row appears with data behind it, a cover
 * prefetch is scheduled 100 ms later.
 */
package room.show;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

final class HierarchyChangeListener implements ViewGroup.OnHierarchyChangeListener {
    final HistoryPanel historyView;

    HierarchyChangeListener(HistoryPanel historyPanel) {
        historyView = historyPanel;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        // This fires only while exactly one child exists and position 0 has an item, so later rows
        // post no further tasks.
        if (historyView.historyListView.getChildCount() == 1
                && historyView.historyListView.getItemAtPosition(0) != null) {
            new Handler().postDelayed(
                    new DelayedLayoutRunnable(this), 100L);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
    }
}
