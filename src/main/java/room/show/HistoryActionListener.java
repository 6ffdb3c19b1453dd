/*
 * Guide step callback that records the history guide as shown and then simulates a tap on the
 * room's bottom-bar history button.
 */
package room.show;

import voice.guide.GuideCallback;
import voice.guide.GuideKey;
import voice.guide.GuidePrefs;

final class HistoryActionListener implements GuideCallback {
    final HistoryPanel historyView;

    HistoryActionListener(HistoryPanel historyPanel) {
        historyView = historyPanel;
    }

    @Override
    public final void onStep() {
        // Without the room there is no context for the preference write, so the step does nothing.
        if (historyView.listenRoom == null) return;
        GuidePrefs.markShown(historyView.listenRoom, GuideKey.SANGGHISTORY);
        HistoryPanel panel = historyView;
        // If the bottom bar or its button is missing, the guide is still marked shown but no tap
        // happens.
        if (panel.listenRoom.bottomBar == null
                || panel.listenRoom.bottomBar.historyButton == null) {
            return;
        }
        panel.listenRoom.bottomBar.historyButton.performClick();
    }
}
