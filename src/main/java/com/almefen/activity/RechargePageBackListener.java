/*
 * Back button for RechargePageActivity: it starts a new RechargeActivity and finishes the page. A
 * new one is needed because RechargeGoToPageListener finished the old one when it opened this
 * page.
 */
package com.almefen.activity;

import android.content.Intent;
import android.view.View;

final class RechargePageBackListener implements View.OnClickListener {
    
    // 该listener所属activity
    final RechargePageActivity activity;
    
    // 构造方法
    RechargePageBackListener(RechargePageActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 返回按钮点击事件
     * 
     * @param v
     *            onClick的控件view
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RechargeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
    
}
