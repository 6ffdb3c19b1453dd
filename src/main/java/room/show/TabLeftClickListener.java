/*
 * Toggles the gift panel's receiver list; isPanelOpen and the arrow icon are shared with
 * TitleClickListener and ReceiverItemClickListener, which close the same list the same way.
 */
package room.show;

import com.mobile.ktv.chang.R;

import android.view.View;

import voice.global.GlobalState;

/** Opens or closes the list of receivers under the gift panel's receiver tab. */
final class TabLeftClickListener implements View.OnClickListener {
    final GiftView panel;

    TabLeftClickListener(GiftView panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        if (panel.isPanelOpen) {
            panel.isPanelOpen = false;
            panel.toggleIcon.setImageResource(R.drawable.openbg);
            panel.hintLayout.setVisibility(View.GONE);
        } else {
            panel.isPanelOpen = true;
            panel.toggleIcon.setImageResource(R.drawable.closebg);
            // The list is refilled from GlobalState.roomHistoryItems on every opening, before it
            // is shown, so it reflects the current users.
            panel.updateReceiverList(GlobalState.roomHistoryItems);
            panel.hintLayout.setVisibility(View.VISIBLE);
        }
    }
}
