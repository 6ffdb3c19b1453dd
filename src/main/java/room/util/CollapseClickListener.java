package room.util;

import android.view.View;

final class CollapseClickListener implements View.OnClickListener {
    final RoomPanel owner;

    CollapseClickListener(RoomPanel roomPanel) {
        owner = roomPanel;
    }

    @Override
    public final void onClick(View view) {
        // Mirrors the expand listener: the buttons are swapped first, then the chat goes back
        // from the mic list to the public tab.
        owner.collapseButton.setVisibility(View.GONE);
        owner.expandButton.setVisibility(View.VISIBLE);
        owner.countText.setVisibility(View.GONE);
        if (owner.room != null && owner.room.chatManager != null) {
            owner.room.chatManager.selectTab(0);
        }
    }
}
