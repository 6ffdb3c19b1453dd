/*
 * A chat span that starts the red packet screen from the room activity and then stores that
 * activity in GlobalState.currentListenRoom. It checks neither login nor the enabled flag.
 */
package room.util;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.almefen.activity.RedPacketActivity;

import voice.global.GlobalState;

/**
 * 红包点击事件
 */
final class RedPacketSpan extends ClickableSpan
{

    RedPacketSpan(ChatManager owner)
    {
        this.owner = owner;
    }

    final ChatManager owner;

    @Override
    public void onClick(View widget)
    {
        Intent intent = new Intent(owner.activity, RedPacketActivity.class);
        owner.activity.startActivity(intent);
        GlobalState.currentListenRoom = owner.activity;
    }
}
