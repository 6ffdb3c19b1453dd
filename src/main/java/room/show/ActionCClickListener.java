/*
 * Click handler that switches the history panel to its excellent tab; the clicked view itself is
 * ignored.
 */
package room.show;

import android.view.View;

final class ActionCClickListener implements View.OnClickListener {
    final HistoryPanel historyView;

    ActionCClickListener(HistoryPanel historyPanel) {
        historyView = historyPanel;
    }

    @Override
    public final void onClick(View view) {
        historyView.showExcellentTab();
    }
}
