package room.util;

import android.view.View;

final class ExpandClickListener implements View.OnClickListener {
    final RoomPanel owner;

    ExpandClickListener(RoomPanel roomPanel) {
        owner = roomPanel;
    }

    @Override
    public final void onClick(View view) {
        // Swaps the button to collapse before the mic list tab opens, so the buttons change even
        // when no chat manager exists.
        owner.expandButton.setVisibility(View.GONE);
        owner.collapseButton.setVisibility(View.VISIBLE);
        owner.countText.setVisibility(View.GONE);
        if (owner.room != null && owner.room.chatManager != null) {
            owner.room.chatManager.selectTab(3);
        }
    }
}
