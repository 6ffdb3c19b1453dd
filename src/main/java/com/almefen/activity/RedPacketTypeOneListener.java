/*
 * Selects packet type 1 for RedPacketActivity, the value RedPacketSendClickListener passes to
 * sendRedPackage. It swaps the two type backgrounds so only the first shows as selected.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.view.View;

final class RedPacketTypeOneListener implements View.OnClickListener {
    
    // 点击事件监听器所属的activity
    final RedPacketActivity activity;
    
    // 构造器
    RedPacketTypeOneListener(RedPacketActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 红包类型选择点击Listener
     */
    @Override
    public void onClick(View v) {
        activity.packetType = 1;
        activity.typeOneView.setBackgroundResource(R.drawable.packet_selected);
        activity.typeTwoView.setBackgroundResource(R.drawable.packet_unselected);
    }
    
}
