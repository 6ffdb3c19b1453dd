package room.show;

import com.mobile.ktv.chang.R;

import android.view.View;

/** A tap on the panel's title closes an open receiver list and keeps the panel open. */
final class TitleClickListener implements View.OnClickListener {
    final GiftView panel;

    TitleClickListener(GiftView panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        // Only closes an open receiver list; with the list closed the tap does nothing.
        if (panel.isPanelOpen) {
            panel.isPanelOpen = false;
            panel.toggleIcon.setImageResource(R.drawable.openbg);
            panel.hintLayout.setVisibility(View.GONE);
        }
    }
}
