/*
 * Keeps every navigation of the recharge page's WebView inside that view and logs each redirected
 * URL under the activity's tag.
 */
package com.almefen.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import voice.global.LogUtils;

final class RechargeWebViewClient extends WebViewClient {
    
    // 该跳转监听器所属activity
    final RechargePageActivity activity;
    
    // 构造方法
    private RechargeWebViewClient(RechargePageActivity activity) {
        this.activity = activity;
    }
    
    // 供外部类构造使用
    RechargeWebViewClient(RechargePageActivity activity, byte accessMarker) {
        this(activity);
    }
    
    /**
     * 页面重定向事件
     * 
     * @param view
     *            加载页面的webview
     * @param url
     *            重新定向的url
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        LogUtils.logError(activity.logTag, " RechargeWebViewClient url-->" + url);
        // Returning true tells WebView the navigation is handled, since loadUrl above has already
        // started it.
        return true;
    }
    
}
