/*
 * A chat span that takes a logged-in user into the box held in its FriendRoomInfo via
 * ListenRoom.enterRoom. Logged-out users see the login-required dialog, and nothing happens while
 * the owner's enabled flag is set.
 */
package room.util;

import android.text.style.ClickableSpan;
import android.view.View;

import room.show.ListenRoom;

import voice.chatroom.udp.FriendRoomInfo;
import voice.entity.LocalUsers;
import voice.util.DialogFactory;

public final class FriendRoomSpan extends ClickableSpan {
    final ChatManager owner;

    public FriendRoomSpan(ChatManager owner, FriendRoomInfo box) {
        this.owner = owner;
        this.roomInfo = box;
    }

    private FriendRoomInfo roomInfo;


    public void onClick(View widget) {
        if (!owner.enabled) {
            if (!LocalUsers.isLoggedIn()) {
                owner.activity.getString(2131165668);
                DialogFactory.showLoginRequiredDialog(
                        owner.activity,
                        1);
            } else {

                // Only the box field of the room info is used to enter.
                ListenRoom.enterRoom(owner.activity, roomInfo.box);
            }
        }
    }

}
