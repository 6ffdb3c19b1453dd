/*
 * Opens ExchangeCenter from RechargeActivity behind a one-second guard against repeated taps,
 * passing the user's idx as the "userid" string extra when userInfo is set.
 */
package com.almefen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.activity.ExchangeCenter;

final class RechargeExchangeClickListener implements View.OnClickListener {
    
    // 点击事件监听器所属activity
    final RechargeActivity activity;
    
    // 构造器
    RechargeExchangeClickListener(RechargeActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 兑换中心按钮点击事件
     * 
     * @param v
     *            点击控件
     */
    @Override
    public void onClick(View v) {
        // 防误操作
        long timeNow = System.currentTimeMillis();
        // lastClickTime is shared with the other RechargeActivity buttons. A tap 1000 ms or less
        // after the last accepted one is dropped without updating it: if the last tap was at 5000,
        // a tap at 5800 is ignored and one at 6001 is accepted.
        if (timeNow - activity.lastClickTime > 1000) {
            activity.lastClickTime = timeNow;
        } else {
            return;
        }
        
        Intent intent = new Intent(activity, ExchangeCenter.class);
        Bundle bundle = new Bundle();
        if (activity.userInfo != null) {
            bundle.putString("userid", String.valueOf(activity.userInfo.idx));
        }
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    
}
