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
        View focus = activity.getCurrentFocus();
        if (activity.inputMethodManager != null && focus != null) {
            // getCurrentFocus() returns null when no view has focus, so the keyboard is
            // hidden only when a view holds focus.
            activity.inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        activity.finish();
    }
    
}
