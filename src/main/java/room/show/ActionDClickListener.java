/*
 * Click handler that switches the history panel to its history tab; the clicked view itself is
 * ignored.
 */
package room.show;

import android.view.View;

final class ActionDClickListener implements View.OnClickListener {
    final HistoryPanel historyView;

    ActionDClickListener(HistoryPanel historyPanel) {
        historyView = historyPanel;
    }

    @Override
    public final void onClick(View view) {
        historyView.showHistoryTab();
    }
}
