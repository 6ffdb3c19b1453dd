/*
 * Submit button on PhoneMessageActivity. It stores the typed code on the activity, shows loading,
 * hides the keyboard, and starts one of three tasks chosen by type; all of them reply through
 * activity.handler.
 */
package com.almefen.activity;

import android.view.View;

import com.almefen.network.task.CheckPhoneCodeTask;
import com.almefen.network.task.PhoneRebindTask;
import com.almefen.network.task.VerifyPhoneCodeTask;

import voice.util.ToolUtil;

/**
 * @ClassName: PhoneMessageSubmitListener
 * @Description: 提交
 * 
 */
final class PhoneMessageSubmitListener implements View.OnClickListener {
    final PhoneMessageActivity activity;

    PhoneMessageSubmitListener(PhoneMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.code = activity.codeEdit.getText().toString();
        activity.showLoading();
        ToolUtil.hideKeyboard(activity);
        // Type 0 verifies the code for the current user's id. Type 1 checks the number and code
        // with no user. Any other value, such as 2 from PhoneChangeBindListener, rebinds with the
        // old phone and code plus the new ones. Types 0 and 2 read activity.user, so it must be
        // set.
        if (activity.type == 0) {
            new VerifyPhoneCodeTask(activity.handler, activity.user.userId, activity.phoneNum, activity.code)
                    .execute();
        } else if (1 == activity.type) {
            new CheckPhoneCodeTask(activity.handler, activity.phoneNum, activity.code).execute();
        } else {
            new PhoneRebindTask(activity.handler, activity.user.userId, activity.oldPhone, activity.oldCode,
                    activity.phoneNum, activity.code).execute();
        }
    }
}
