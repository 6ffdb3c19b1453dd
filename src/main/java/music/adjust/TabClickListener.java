/*
 * Selects the tab whose index the panel stored in the clicked view's tag, ignoring indexes outside
 * the tab array.
 */
package music.adjust;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final AdjustVoiceHighPanel owner;

    TabClickListener(AdjustVoiceHighPanel adjustVoiceHighPanel) {
        this.owner = adjustVoiceHighPanel;
    }

    public final void onClick(View v) {
        int index = ((Integer) v.getTag()).intValue();
        if (index >= 0 && index < owner.tabs.length) {
            owner.selectTab(index);
        }
    }

}
