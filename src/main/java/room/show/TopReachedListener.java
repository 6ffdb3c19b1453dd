/*
 * Callback that asks the history panel to load its excellent list, passing true, each time it
 * fires.
 */
package room.show;

import voice.view.VoiceCallback;

final class TopReachedListener implements VoiceCallback {
    final HistoryPanel historyView;

    TopReachedListener(HistoryPanel historyPanel) {
        historyView = historyPanel;
    }

    @Override
    public final void onComplete() {
        historyView.loadExcellent(true);
    }
}
