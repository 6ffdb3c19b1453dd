/*
 * Click handler that switches the history panel to its chorus tab; the clicked view itself is
 * ignored.
 */
package room.show;

import android.view.View;

final class ActionEClickListener implements View.OnClickListener {
    final HistoryPanel historyView;

    ActionEClickListener(HistoryPanel historyPanel) {
        historyView = historyPanel;
    }

    @Override
    public final void onClick(View view) {
        historyView.showChorusTab();
    }
}
