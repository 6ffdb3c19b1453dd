/*
 * Submit handler for the password change screen. It rereads both fields trimmed, hides the
 * keyboard, and runs checks in order: each field through activity.check, then a logged-in account
 * with a positive user id, then equality of the two fields, then the emoji check. Only when all
 * pass does it start ThirdLoginChangePwdTask, whose replies go to activity.handler.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.view.View;

import com.almefen.network.task.ThirdLoginChangePwdTask;
import voice.global.LogUtils;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

final class ChangePwdSubmitListener implements View.OnClickListener {
    final ChangePwdThirdLoginActivity activity;

    ChangePwdSubmitListener(ChangePwdThirdLoginActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		activity.oldPwd = activity.oldPwdEdit.getEditableText().toString().trim();
		activity.newPwd = activity.newPwdEdit.getEditableText().toString().trim();
		ToolUtil.hideKeyboard(activity);
		// Each of the first three failures only logs verbosely here, with no toast or error text.
		if (!activity.check(activity.oldPwd)) {
			LogUtils.logVerbose(activity.logTag, "check(oldPwd)");

		} else if (!activity.check(activity.newPwd)) {
			LogUtils.logVerbose(activity.logTag, "!check(newPwd)");

		} else if (activity.userAccounts == null
				|| activity.userAccounts.userId <= 0) {
			LogUtils.logVerbose(activity.logTag, "userAccounts == null");

		} else {

			if (!activity.oldPwd.equals(activity.newPwd)) {
				activity.errorText.setVisibility(View.VISIBLE);
				activity.errorText.setText(activity
						.getString(R.string.viewtip_misfire_setpsd));
			} else if (activity.pwdHasEmoji()) {
				ToastUtil.showToastText(activity,
						activity.getString(R.string.pwd_has_emoj_forget_tip));
			} else {
				activity.errorText.setVisibility(View.GONE);
				// The task is kept on the activity so the handler can dismiss its dialog on
				// timeout.
				activity.changePwdTask = new ThirdLoginChangePwdTask(
						activity, activity.handler, activity.userAccounts.userId,
						activity.oldPwd, activity.newPwd,
						activity.userAccounts.token);
				activity.changePwdTask.execute();
			}

		}
	}
}
