/*
 * Checks the registration form in order: login name, nickname, password, then the optional invite
 * code. It stops at the first failure with a toast. Each field is stored on the activity before
 * its own check, so PhoneRegisterHandler can later read loginName and password. Only when all
 * checks pass does it show loading and start RegisterByPhoneTask with the verification code, phone
 * number, register type and invite code.
 */
package com.almefen.activity;

import android.view.View;

import com.almefen.network.task.RegisterByPhoneTask;

import voice.util.ToastUtil;
import voice.util.ToolUtil;

/**
 * @ClassName: PhoneRegisterSubmitListener
 * @Description: 提交
 * 
 */
final class PhoneRegisterSubmitListener implements View.OnClickListener {
    final PhoneRegisterActivity activity;

    PhoneRegisterSubmitListener(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.loginName = activity.loginNameEdit.getText().toString();
        if (!PhoneRegisterActivity.isValidLoginName(activity.loginName)) {
            ToastUtil.showToastText(activity, "用户名不合法");
        } else {
            activity.nickname = activity.nicknameEdit.getText().toString();
            if (!PhoneRegisterActivity.isValidNickname(activity.nickname)) {
                ToastUtil.showToastText(activity, "昵称不合法");
            } else {
                activity.password = activity.passwordEdit.getText().toString();
                if (!PhoneRegisterActivity.isValidPassword(activity.password)) {
                    ToastUtil.showToastText(activity, "密码不合法");
                } else {
                    String recommend = activity.inviteCodeEdit.getText().toString();
                    // An empty invite code skips this step entirely, and inviteCode keeps the
                    // value it already had.
                    if (recommend.length() > 0) {
                        // The 9-character limit keeps parseInt inside int range. For example,
                        // "123456789" parses, while "9999999999" is rejected by length before any
                        // parse is tried.
                        if (!ToolUtil.isDigitsOnly(recommend) || recommend.length() > 9) {
                            ToastUtil.showToastText(activity, "邀请码不合法");
                            return;
                        } else {
                            activity.inviteCode = Integer.parseInt(recommend);
                        }
                    }
                    // Loading is shown only after every check passes, so a rejected form never
                    // leaves a spinner up.
                    activity.showLoading();
                    new RegisterByPhoneTask(activity.handler, activity.verifyCode, activity.phoneNum, activity.loginName,
                            activity.password,
                            activity.nickname, activity.registerType, activity.inviteCode).execute();
                }
            }
        }

    }
}
