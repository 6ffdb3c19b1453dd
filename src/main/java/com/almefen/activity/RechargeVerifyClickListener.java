/*
 * Pay button of RechargeActivity. After the shared one-second tap guard, it toasts while isLoaded
 * is false or a charge is processing, and otherwise opens the activity's choice dialog.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.view.View;

import voice.util.ToastUtil;

final class RechargeVerifyClickListener implements View.OnClickListener {
    
    // 点击事件监听器所属activity
    final RechargeActivity activity;
    
    // 构造器
    RechargeVerifyClickListener(RechargeActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 支付按钮点击事件
     * 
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
            // Unlike the go-to-page button, this sets payType before the processing check, so
            // payType changes even when the tap ends in the toast.
            activity.payType = activity.getString(R.string.charge_ali);
            if (activity.isProcessing()) {
                String txt = activity.getString(R.string.process_charge_get_coin);
                ToastUtil.showToastText(activity, txt);
            } else {
                activity.dialogChoice();
            }
        }
    }
    
}
