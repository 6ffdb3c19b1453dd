package com.almefen.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class RegisterCloseListener implements View.OnClickListener {
    
    // 该点击事件监听器所属activity
    final RegisterActivity activity;
    
    // 构造器
    RegisterCloseListener(RegisterActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 关闭按钮点击事件
     * 
     */
    @Override
    public void onClick(View v) {
        if (activity.inputMethodManager != null) {
            // getCurrentFocus() returns null when no view has focus, which makes this line throw
            // NullPointerException.
            activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        activity.finish();
    }
    
}
