/*
 * Switches RegisterActivity to tab 0 only when both checkEmailValid and checkPhoneValid pass. The
 * other tab is made INVISIBLE, so it keeps its layout space.
 */
package com.almefen.activity;

import android.view.View;

final class RegisterTabZeroListener implements View.OnClickListener {
    
    // 点击事件操作对象
    final RegisterActivity activity;
    
    // 构造器
    RegisterTabZeroListener(RegisterActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 标签零点击事件
     */
    @Override
    public void onClick(View v) {
        if (activity.checkEmailValid() && activity.checkPhoneValid()) {
            activity.currentTab = 0;
            activity.tabZeroView.setVisibility(View.VISIBLE);
            activity.tabOneView.setVisibility(View.INVISIBLE);
        }
    }
    
}
