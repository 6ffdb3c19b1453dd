/*
 * A chat span that opens the room controller on the activity. It acts only while the owner is not
 * enabled and both the activity and its socket helper exist.
 */
package room.util;

import android.text.style.ClickableSpan;
import android.view.View;

final class ListenRoomActionSpan extends ClickableSpan
{

    ListenRoomActionSpan(ChatManager owner)
    {
        this.owner = owner;
    }

    final ChatManager owner;

    @Override
    public void onClick(View widget)
    {

        if (!owner.enabled && owner.activity != null && owner.activity.socketHelper != null)
        {
            owner.activity.showRoomController();
        }

    }

}
