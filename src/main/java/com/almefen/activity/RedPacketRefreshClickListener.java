/*
 * Refresh button of RedPacketActivity: each tap calls refreshCoinBalance with no tap guard, so
 * repeated taps each start a refresh.
 */
package com.almefen.activity;

import android.view.View;

final class RedPacketRefreshClickListener implements View.OnClickListener {
    
    // 点击事件所属的activity
    final RedPacketActivity activity;
    
    // 构造器
    RedPacketRefreshClickListener(RedPacketActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 刷新当前余额点击Listener
     */
    @Override
    public void onClick(View v) {
        activity.refreshCoinBalance();
    }
    
}
