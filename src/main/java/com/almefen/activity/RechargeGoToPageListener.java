/*
 * Sends the user from RechargeActivity to RechargePageActivity with the selected coin type and
 * fromWhere, then closes the current screen. Taps within one second of the last accepted one are
 * ignored. While isLoaded is false or a charge is processing, a toast is shown instead.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.util.ToastUtil;

final class RechargeGoToPageListener implements View.OnClickListener {
    
    // 点击事件监听器所属activity
    final RechargeActivity activity;
    
    // 构造器
    RechargeGoToPageListener(RechargeActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 跳转充值页面点击事件
     * 
     * @param v
     *            点击控件
     */
    @Override
    public void onClick(View v) {
        // 防误操作
        long timeNow = System.currentTimeMillis();
        if (timeNow - activity.lastClickTime > 1000) {
            activity.lastClickTime = timeNow;
        } else {
            return;
        }
        
        if (!activity.isLoaded) {
            ToastUtil.showToastText(activity, activity.getString(R.string.charge_get_coin));
        } else {
            if (activity.isProcessing()) {
                String txt = activity.getString(R.string.process_charge_get_coin);
                ToastUtil.showToastText(activity, txt);
            } else {
                // The extras carry selectedCoin as a Serializable under "coinType" plus fromWhere.
                // finish() removes this screen, which is why RechargePageBackListener starts a new
                // RechargeActivity rather than going back.
                activity.payType = activity.getString(R.string.charge_unionpay);
                Intent intent = new Intent(activity, RechargePageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("coinType", activity.selectedCoin);
                bundle.putInt("fromWhere", activity.fromWhere);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
    
}
