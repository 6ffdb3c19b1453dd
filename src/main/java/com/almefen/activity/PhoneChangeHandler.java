/*
 * Turns the result codes posted to PhoneChangeActivity into toasts, plus one success path. Loading
 * is dismissed before the switch, so every message ends the spinner, whatever its code. Only the
 * unbind-success code changes local state or leaves the screen; every other code keeps the user
 * here to retry.
 */
package com.almefen.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import voice.activity.AccountSet;
import voice.entity.AccountType;
import voice.entity.LocalUsers;
import voice.util.ToastUtil;

/**
 * @ClassName: PhoneChangeHandler
 * @Description: 消息处理类
 * 
 */
final class PhoneChangeHandler extends Handler {

    final PhoneChangeActivity activity;

    PhoneChangeHandler(PhoneChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.dismissLoading();
        switch (msg.what) {
            // 验证码发送失败
            case 14003:
                ToastUtil.showToastText(activity, "验证码发送失败");
                break;
            // 授权失败
            case 14004:
                ToastUtil.showToastText(activity, "授权失败");
                break;
            // 短信重复请求
            case 14001:
                ToastUtil.showToastText(activity, "之前发送的验证码未过期，不在发送");
                break;
            // 短信验证码过期
            case 14002:
                ToastUtil.showToastText(activity, "验证码已过期请重新获取");
                break;
            // 账号下的号码和输入的不对应
            case 14009:
                ToastUtil.showToastText(activity, "该账号下的号码和输入的不对应");
                break;
            // 网络超时
            case 20179:
                ToastUtil.showToastText(activity, "请求超时!");
                break;
            // 解绑成功
            case 20246:
                ToastUtil.showToastText(activity, "解绑成功");
                // On success, the phone account is removed from the local user before AccountSet
                // starts. FLAG_ACTIVITY_CLEAR_TOP brings an AccountSet already in the task to the
                // front and closes the activities above it, this one included.
                LocalUsers.getInstance().removeAccount(AccountType.PHONE);
                Intent intent = new Intent(activity, AccountSet.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                break;
            // 验证失败
            default:
                ToastUtil.showToastText(activity, "验证失败");
                break;
        }
    }
}
