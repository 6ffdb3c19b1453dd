package room.util;

import android.view.View;

final class CollapseClickListener implements View.OnClickListener {
    final RoomPanel owner;

    CollapseClickListener(RoomPanel roomPanel) {
        owner = roomPanel;
    }

    @Override
    public final void onClick(View view) {
        // Mirrors the expand listener: the buttons are swapped first, then the list panel
        // collapses if there is one.
        owner.collapseButton.setVisibility(View.GONE);
        owner.expandButton.setVisibility(View.VISIBLE);
        owner.countText.setVisibility(View.GONE);
        if (owner.room != null && owner.room.micManager != null) {
            if (owner.room.micManager.listPanel != null) {
                owner.room.micManager.listPanel.collapse();
            }
        }
    }
}
