/*
 * Submit handler for verifying the bound phone. It copies the typed phone and code into oldPhone
 * and oldCode, shows loading, and starts BindPhoneVerifyTask with the current user's id; the reply
 * goes to activity.handler.
 */
package com.almefen.activity;

import android.view.View;

import com.almefen.network.task.BindPhoneVerifyTask;

import voice.entity.LocalUsers;
import voice.util.ToolUtil;

/**
 * @ClassName: PhoneChangeSubmitListener
 * @Description: 提交验证
 * 
 */
final class PhoneChangeSubmitListener implements View.OnClickListener {
    final PhoneChangeActivity activity;

    PhoneChangeSubmitListener(PhoneChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ToolUtil.hideKeyboard(activity);
        // currentUser is read without a null check, so a user must be logged in before this button
        // can be used.
        long userId = LocalUsers.getInstance().currentUser.userId;
        activity.oldCode = activity.codeEdit.getText().toString();
        activity.oldPhone = activity.phoneEdit.getText().toString();
        activity.showLoading();
        new BindPhoneVerifyTask(activity.handler, userId, activity.oldPhone, activity.oldCode).execute();
    }
}
