/*
 * Runs once on the Timer's thread a second after a red packet is sent. If GlobalState.isBlocked is
 * then true, it opens ListenRoom and finishes RedPacketActivity; otherwise it does nothing.
 */
package com.almefen.activity;

import android.content.Intent;

import java.util.TimerTask;

import room.show.ListenRoom;
import voice.global.GlobalState;

final class RedPacketSendTask extends TimerTask {
    
    // 点击事件所属的Listener
    final RedPacketSendClickListener sender;
    
    // 构造方法
    RedPacketSendTask(RedPacketSendClickListener sender) {
        this.sender = sender;
    }
    
    /*
     * 运行任务
     */
    @Override
    public void run() {
        if (GlobalState.isBlocked) {
            sender.activity.startActivity(new Intent(sender.activity, ListenRoom.class));
            sender.activity.finish();
        }
    }
    
}
