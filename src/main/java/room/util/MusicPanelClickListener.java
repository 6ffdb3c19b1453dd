/*
 * Opens the music adjustment panel in adjustLayout when labelFour is clicked, first closing the
 * history panel if it is visible.
 */
package room.util;

import android.view.View;
import music.adjust.AdjustPanel;

final class MusicPanelClickListener implements View.OnClickListener {
        
        final RoomTopController owner;
        
        MusicPanelClickListener(RoomTopController pRTC) {
                this.owner = pRTC;
        }
        
        @Override
        public final void onClick(View v) {
                if (owner.activity != null) {
                        if (owner.activity.historyPanel != null) {
                                if (owner.activity.historyPanel.isHistoryVisible()) {
                                        owner.activity.historyPanel.hidePanel();
                                }
                        }
                        owner.ui.adjustLayout.setVisibility(View.VISIBLE);
                        // The AdjustPanel is built once and kept in owner.musicAdjuster; later
                        // clicks only hand it the accompaniment's current effect config, which
                        // needs activity.micManager to be set.
                        if (owner.musicAdjuster == null) {
                                owner.musicAdjuster = new AdjustPanel(owner.activity, owner.ui.adjustLayout, 0, false, owner.activity.micManager.accompaniment.effectConfig);
                                
                        } else {
                                owner.musicAdjuster.setEffectConfig(owner.activity.micManager.accompaniment.effectConfig);
                        }
                        
                        // Asks the root layout to lay out again after adjustLayout turned visible.
                        owner.activity.rootLayout.requestLayout();

                }
        }
}
