/*
 * Relays WebView load progress to RechargePageActivity's window progress and dismisses its
 * progress dialog when loading completes.
 */
package com.almefen.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class RechargePageChromeClient extends WebChromeClient {
    
    // 该web client所属activity
    final RechargePageActivity activity;
    
    // 构造方法
    RechargePageChromeClient(RechargePageActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 页面加载进度变化事件
     * 
     * @param view
     *            加载页面的webview
     * @param newProgress
     *            进度
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // WebView reports 0 to 100 while Activity.setProgress takes 0 to 10000, hence the factor:
        // 45 becomes 4500.
        activity.setProgress(newProgress * 100);
        if (newProgress == 100) {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
        }
    }
    
}
