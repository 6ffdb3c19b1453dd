package room.show;

import android.view.View;

/** Opens the gift panel to all gift pages. */
final class ExpandClickListener implements View.OnClickListener {
    final GiftView panel;

    ExpandClickListener(GiftView panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        // All the work is in GiftView.expand; this listener keeps no state.
        panel.expand();
    }
}
