/*
 * Handles a tap on the panel's avatar image by resolving the bound user through the room's socket
 * helper and pointing the gift view or the chat panel at that user. If the user is no longer
 * found, the room's top controller is told to leave. Taps from anyone not logged in open a login
 * dialog instead.
 */
package room.util;

import android.view.View;

import room.model.BoxUserInfo;

import voice.entity.LocalUsers;
import voice.util.DialogFactory;

final class GiftClickListener implements View.OnClickListener {
    final RoomPanel owner;

    GiftClickListener(RoomPanel roomPanel) {
        owner = roomPanel;
    }

    @Override
    public final void onClick(View view) {
        // The one-second window uses the panel's lastClickTime, which SendClickListener also
        // writes, so a tap on either button blocks taps on both for a second.
        if (System.currentTimeMillis() - owner.lastClickTime > 1000) {
            owner.lastClickTime = System.currentTimeMillis();
            if (owner.currentItem != null && owner.room != null) {
                if (owner.room.socketHelper != null) {
                    BoxUserInfo boxUserInfo;
                    boxUserInfo = owner.room.socketHelper.getUser(owner.currentItem.userId);
                    // A null lookup means the bound user is no longer in the room's user list, so
                    // the panel leaves instead of targeting them.
                    if (boxUserInfo == null) {
                        if (owner.room.topController != null) {
                            owner.room.topController.onLeave();
                            return;
                        }
                        return;
                    } else if (LocalUsers.isLoggedIn()) {
                        // An open gift view is hidden and shown again so it rebuilds with the
                        // newly tapped user as recipient.
                        if (owner.room.giftView != null && owner.room.giftView.isShowing()) {
                            owner.room.giftView.hide();
                            owner.room.giftView.show(boxUserInfo, false);
                        }
                        // With no chat panel nothing more happens, though the debounce time has
                        // already been updated.
                        if (owner.room.chatPanel != null) {
                            if (owner.room.chatPanel.isShowing()) {
                                owner.room.chatPanel.setTarget(boxUserInfo.userId, boxUserInfo.nickname);
                            } else if (owner.room.topController != null) {
                                owner.room.topController.initController();
                                owner.room.topController.micController.setTargetAndBuild(owner.currentItem);
                            }
                        }
                        return;
                    } else {
                        // the loaded string is not used
                        owner.room.getString(2131165668);
                        // Not logged in: the login dialog is shown and nothing is targeted.
                        DialogFactory.showLoginRequiredDialog(owner.room, 1);
                        return;
                    }
                }
            } else {
                return;
            }
        }
    }
}
