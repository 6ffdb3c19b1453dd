/*
 * Opens ListenRoom from RedPacketActivity and finishes the red packet screen. RedPacketSendTask
 * takes the same exit when GlobalState.isBlocked is set after a send.
 */
package com.almefen.activity;

import android.content.Intent;
import android.view.View;

import room.show.ListenRoom;

final class RedPacketRoomClickListener implements View.OnClickListener {
    
    // 该点击事件所属的activity
    final RedPacketActivity activity;
    
    // 构造器
    RedPacketRoomClickListener(RedPacketActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 红包房间点击Listener
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ListenRoom.class);
        activity.startActivity(intent);
        activity.finish();
    }
    
}
