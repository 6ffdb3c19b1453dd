/*
 * Keeps references to a RechargePageActivity and a Context; it declares no methods, and
 * constructing it only writes a log line under the activity's tag.
 */
package com.almefen.activity;

import android.content.Context;

import voice.global.LogUtils;

public final class RechargeJavaScriptInterface {
    
    // 访问该class的activity
    final RechargePageActivity page;
    
    Context context;
    
    // 构造函数
    public RechargeJavaScriptInterface(RechargePageActivity activity, Context context) {
        page = activity;
        this.context = context;
        LogUtils.logError(activity.logTag, "RechargeJavaScriptInterface");
    }
}
