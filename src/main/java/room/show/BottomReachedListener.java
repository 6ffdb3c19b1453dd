/*
 * Callback that asks the history panel to load more history by calling loadHistory with true each
 * time it fires.
 */
package room.show;

import voice.view.VoiceCallback;

final class BottomReachedListener implements VoiceCallback {
    final HistoryPanel historyView;

    BottomReachedListener(HistoryPanel historyPanel) {
        historyView = historyPanel;
    }

    @Override
    public final void onComplete() {
        historyView.loadHistory(true);
    }
}
