package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import voice.util.ToastUtil;

/**
 * Shows the avatar result and clears it on generate or upload failure, so a stale result is not
 * reused; shows RegisterTask's answer and closes the screen once registered.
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

        // RegisterTask: registered (obj is the new user id), no answer, or the server's error code
        case 20108:
            ToastUtil.showToastRes(activity, R.string.register_success);
            activity.finish();
            break;

        case 20179:
            ToastUtil.showToastText(activity, "请求超时!");
            break;

        default:
            ToastUtil.showErrorToast(activity, msg.what);
            break;
        }
    }
}
