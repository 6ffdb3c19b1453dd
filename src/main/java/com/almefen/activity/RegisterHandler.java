package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import voice.util.ToastUtil;

/**
 * Shows the avatar result and clears it on generate or upload failure, so a stale result is not
 * reused.
 */
final class RegisterHandler extends Handler {
    
    // 该Handler所属的activity
    final RegisterActivity activity;
    
    // 构造器
    RegisterHandler(RegisterActivity activity) {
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
        super.handleMessage(msg);
        switch (msg.what) {
        case 20210:
            activity.avatarResult = (Object[]) msg.obj;
            // Only a two-element result is used, and the image is taken from index 1.
            if (activity.avatarResult != null && activity.avatarResult.length == 2) {
                if (activity.avatarResult[1] != null) {
                    activity.avatarView.setImageBitmap((Bitmap) activity.avatarResult[1]);
                }
            }
            break;
        
        case 20213:
            ToastUtil.showToastRes(activity, R.string.image_generate_failed);
            activity.avatarResult = null;
            break;
        
        case 20214:
            ToastUtil.showToastRes(activity, R.string.image_upload_failed);
            activity.avatarResult = null;
            break;
        }
    }
}
