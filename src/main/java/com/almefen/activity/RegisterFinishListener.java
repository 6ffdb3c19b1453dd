/*
 * Register button of RegisterActivity: it calls register() on the activity and then hides the soft
 * keyboard through ToolUtil.
 */
package com.almefen.activity;

import android.view.View;

import voice.util.ToolUtil;

final class RegisterFinishListener implements View.OnClickListener {
    
    // 点击事件操作对象
    final RegisterActivity activity;
    
    // 构造器
    RegisterFinishListener(RegisterActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 注册按钮点击事件
     */
    @Override
    public void onClick(View v) {
        activity.register();
        ToolUtil.hideKeyboard(activity);
    }
    
}
