/*
 * Applies results posted to the main thread for a BoxEarningsActivity. Message 20177 refreshes the
 * earnings view with the posted list, 6001 only redraws the existing adapter, and any other code
 * refreshes with null. After any message, a visible progress bar is hidden.
 */
package com.almefen.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

final class BoxEarningsHandler extends Handler {
    
    // 消息处理函数所属的activity
    final BoxEarningsActivity activity;
    
    // 构造器
    BoxEarningsHandler(BoxEarningsActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 消息处理函数
     * 
     * @param msg
     *            收到的消息
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 20177:
            ArrayList boxearningsList = (ArrayList) msg.obj;
            activity.refreshBoxEarnings(boxearningsList);
            break;
        case 6001:
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
            break;
        default:
            activity.refreshBoxEarnings(null);
            break;
        }
        
        if (activity.progressBar.isShown()) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
