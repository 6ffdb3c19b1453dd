/*
 * Sends a tap on the panel's send button, debounced with the lastClickTime shared across the
 * panel, to the mic manager's anchor choice. When there is no network, a toast is shown instead.
 */
package room.util;

import android.view.View;

import voice.util.NetworkState;
import voice.util.ToastUtil;

final class SendClickListener implements View.OnClickListener {
    final RoomPanel owner;

    SendClickListener(RoomPanel roomPanel) {
        owner = roomPanel;
    }

    @Override
    public final void onClick(View view) {
        if (System.currentTimeMillis() - owner.lastClickTime > 1000) {
            owner.lastClickTime = System.currentTimeMillis();
            if (!NetworkState.isNetworkAvailable(owner.room)) {
                ToastUtil.showToastText(owner.room, owner.room.getString(2131165793));
            } else if (owner.room != null && owner.room.micManager != null) {
                owner.room.micManager.showDownAnchorChoice();
            }
        }
    }
}
