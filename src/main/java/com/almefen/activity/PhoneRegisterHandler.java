/*
 * Handles the result codes posted to PhoneRegisterActivity during phone registration and the login
 * after it. Each message first hides the keyboard and dismisses loading. Success comes in two
 * stages: 20249 starts a phone login with the saved login name and an MD5 of the password, and
 * 20109 stores the returned account as the current user and opens RecommendAttentionActivity.
 * Other codes show a toast.
 */
package com.almefen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import voice.activity.Home;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.global.GlobalState;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

/**
 * @ClassName: PhoneRegisterHandler
 * @Description: 消息处理类
 * 
 */
final class PhoneRegisterHandler extends Handler {

    final PhoneRegisterActivity activity;

    PhoneRegisterHandler(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        ToolUtil.hideKeyboard(activity);
        activity.dismissLoading();
        switch (msg.what) {
            // Code 10000 and the default case use the same string resource, so an unlisted code
            // shows the same message as 10000.
            case 10000:
                ToastUtil.showToastRes(activity, 2131165561);
                break;
            case 10012:
                ToastUtil.showToastRes(activity, 2131165699);
                break;
            case 10013:
                ToastUtil.showToastRes(activity, 2131165698);
                break;
            case 10014:
                ToastUtil.showToastRes(activity, 2131165672);
                break;
            // 注册IP过多
            case 10015:
                ToastUtil.showToastText(activity, "同一个Ip每天注册人数超过了固定次数");
                break;
            // For 10021 there is no toast; only the keyboard hiding and loading dismissal above
            // take effect.
            case 10021:
                break;
            // 获取用户信息成功
            case 20109:
                // Here a null loginHelper is tolerated. The 20249 branch calls it without a check,
                // so it must exist by then.
                if (activity.loginHelper != null)
                    activity.loginHelper.dismissProgress();
                activity.userAccount = (UserAccounts) msg.obj;
                // A null account ends the branch quietly, with no toast and no navigation.
                if (activity.userAccount != null) {
                    GlobalState.popNewGiftsCount = activity.userAccount.coin;
                    // The stored pwd is the MD5 of the plain password kept on the activity, the
                    // same value passed to loginWithPhone in the 20249 branch.
                    activity.userAccount.pwd = ToolUtil.md5(activity.password);
                    activity.userAccount.login_name = activity.loginName;
                    LocalUsers.getInstance().setCurrentUser(activity.userAccount);
                    Intent intent = new Intent(activity, RecommendAttentionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("userId", activity.userAccount.userId);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    // The next screen is started before finish(), and Home's box is closed only if
                    // hasBox reports one.
                    activity.finish();
                    if (Home.hasBox()) {
                        Home.closeBox();
                    }
                }
                break;
            // 网络超时
            case 20179:
                ToastUtil.showToastText(activity, "请求超时!");
                break;
            // 注册成功，登录
            case 20249:
                // loginName and password were saved on the activity by PhoneRegisterSubmitListener
                // before RegisterByPhoneTask was started.
                activity.loginHelper.loginWithPhone(activity.loginName, ToolUtil.md5(activity.password), 1);
                ToolUtil.hideKeyboard(activity);
                break;
            case 40001:
                ToastUtil.showToastRes(activity, 2131165677);
                break;
            default:
                ToastUtil.showToastRes(activity, 2131165561);
                break;
        }
    }
}
