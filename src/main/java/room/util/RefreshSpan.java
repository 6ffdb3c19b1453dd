/*
 * A chat span that asks the enter-room manager to reset and reconnect. It acts only while the
 * owner is not enabled and both the activity and its socket helper exist.
 */
package room.util;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 刷新
 */
final class RefreshSpan extends ClickableSpan
{

    RefreshSpan(ChatManager chatManager)
    {
        owner = chatManager;
    }


    final ChatManager owner;


    public void onClick(View widget)
    {
        if (!owner.enabled && owner.activity != null && owner.activity.socketHelper != null)
        {
            owner.activity.enterRoomManager.resetAndReconnect();
        }
    }

}
