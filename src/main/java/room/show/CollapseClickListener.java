package room.show;

import android.view.View;

/** Shrinks the gift panel to the first five gifts. */
final class CollapseClickListener implements View.OnClickListener {
    final GiftView panel;

    CollapseClickListener(GiftView panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        // All the work is in GiftView.collapse; this listener holds no state.
        panel.collapse();
    }
}
