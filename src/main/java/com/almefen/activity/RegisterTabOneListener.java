/*
 * Switches RegisterActivity to tab 1 only when both checkEmailValid and checkPhoneValid pass. The
 * other tab is made INVISIBLE, so it keeps its layout space.
 */
package com.almefen.activity;

import android.view.View;

final class RegisterTabOneListener implements View.OnClickListener {
    
    // 点击事件操作对象
    final RegisterActivity activity;
    
    // 构造器
    RegisterTabOneListener(RegisterActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 标签一点击事件
     */
    @Override
    public void onClick(View v) {
        if (activity.checkEmailValid() && activity.checkPhoneValid()) {
            activity.currentTab = 1;
            activity.tabOneView.setVisibility(View.VISIBLE);
            activity.tabZeroView.setVisibility(View.INVISIBLE);
        }
    }
    
}
