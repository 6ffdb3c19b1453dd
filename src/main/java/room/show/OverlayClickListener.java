package room.show;

import android.view.View;

/** A tap on the dimmed background closes the gift panel. */
final class OverlayClickListener implements View.OnClickListener {
    final GiftView panel;

    OverlayClickListener(GiftView panel) {
        this.panel = panel;
    }

    /**
     * A tap outside the panel's content closes the panel.
     */
    @Override
    public final void onClick(View v) {
        panel.hide();
    }
}
