/*
 * Turns the result codes posted to PhoneMessageActivity into navigation or toasts. Loading is
 * dismissed before the switch, so every message ends the spinner started by the submit listener.
 * Three codes lead to another screen: account settings, the completion screen or registration. All
 * the rest, listed or not, only show a toast and keep the user on this screen to fix the input or
 * resend.
 */
package com.almefen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import voice.activity.AccountSet;
import voice.util.ToastUtil;

/**
 * @ClassName: PhoneMessageHandler
 * @Description: 消息处理类
 * 
 */
final class PhoneMessageHandler extends Handler {

    final PhoneMessageActivity activity;

    PhoneMessageHandler(PhoneMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.dismissLoading();
        switch (msg.what) {
            // 成功后跳转到账户设置页
            case 20250:
                // keepPhone is called before navigating, as in the 20247 branch; the new-user
                // branch below does not call it. CLEAR_TOP returns to an existing AccountSet and
                // closes the screens above it.
                activity.keepPhone();
                Intent intent = new Intent(activity, AccountSet.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                break;
            // 验证码发送失败
            case 14003:
                ToastUtil.showToastText(activity, "验证码发送失败");
                break;
            // 验证成功
            case 20247:
                activity.keepPhone();
                // intent was declared in the 20250 case. All cases of a Java switch share one
                // scope, so it is reassigned here, not redeclared.
                intent = new Intent(activity, PhoneCompleteActivity.class);
                activity.startActivity(intent);
                break;
            // 验证成功手机为新用户
            case 20248:
                // A number that belongs to no user skips keepPhone and hands both the number and
                // the entered code to PhoneRegisterActivity. None of the three success branches
                // finishes this activity, so it stays in the back stack.
                intent = new Intent(activity, PhoneRegisterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("phoneNum", activity.phoneNum);
                bundle.putString("code", activity.code);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            // 短信请求太频繁
            case 14001:
                ToastUtil.showToastText(activity, "之前发送的验证码未过期，不在发送");
                break;
            // 短信验证码过期
            case 14002:
                ToastUtil.showToastText(activity, "验证码已过期请重新获取");
                break;
            // 网络超时
            case 20179:
                ToastUtil.showToastText(activity, "请求超时!");
                break;
            // 新手机不合法
            case 14005:
                ToastUtil.showToastText(activity, "输入的不是手机号码");
                break;
            // 手机号码已被绑定
            case 14006:
                ToastUtil.showToastText(activity, "该手机已经被绑定");
                break;
            // 新手机号码和新验证码不对应
            case 14007:
                ToastUtil.showToastText(activity, "新手机号码和新验证码不对应或不存在");
                break;
            // 旧验证码不对
            case 14008:
                ToastUtil.showToastText(activity, "旧号码和旧的验证码不对应");
                break;
            // 账号下的号码和输入的不对应
            case 14009:
                ToastUtil.showToastText(activity, "该账号下的号码和输入的不对应");
                break;
            // 验证失败
            default:
                ToastUtil.showToastText(activity, "验证失败");
                break;
        }
    }
}
