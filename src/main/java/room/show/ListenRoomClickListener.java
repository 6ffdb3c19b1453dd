/*
 * Click handler that forwards every click to the room's handleClick, ignoring which view was
 * clicked.
 */
package room.show;

import android.view.View;

final class ListenRoomClickListener implements View.OnClickListener {
    final ListenRoom room;

    ListenRoomClickListener(ListenRoom listenRoom) {
        room = listenRoom;
    }

    @Override
    public final void onClick(View view) {
        room.handleClick();
    }
}
