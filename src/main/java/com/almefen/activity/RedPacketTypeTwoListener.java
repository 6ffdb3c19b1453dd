/*
 * Selects packet type 2 for RedPacketActivity, the value RedPacketSendClickListener passes to
 * sendRedPackage. It swaps the two type backgrounds so only the second shows as selected.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.view.View;

final class RedPacketTypeTwoListener implements View.OnClickListener {
    
    // 点击事件监听器所属的activity
    final RedPacketActivity activity;
    
    // 构造器
    RedPacketTypeTwoListener(RedPacketActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 红包类型选择点击Listener
     */
    @Override
    public void onClick(View v) {
        activity.packetType = 2;
        activity.typeTwoView.setBackgroundResource(R.drawable.packet_selected);
        activity.typeOneView.setBackgroundResource(R.drawable.packet_unselected);
    }
    
}
