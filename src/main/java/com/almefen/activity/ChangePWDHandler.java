/*
 * Handles the ModifyPasswordTask reply for ChangePWDActivity. It dismisses the progress dialog
 * first on every code, then branches on msg.what.
 */
package com.almefen.activity;

import android.os.Handler;
import android.os.Message;

import voice.entity.LocalUsers;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

/** 20231: the password changed, the stored one follows; 20179 timeout; else an error toast. */
final class ChangePWDHandler extends Handler {
	final ChangePWDActivity activity;

	ChangePWDHandler(ChangePWDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dismissProgress();
		switch (msg.what) {
		case 20231:
			// The stored password becomes the MD5 of newPwd. It is saved through setCurrentUser so
			// the local account matches the change.
			activity.user.pwd = ToolUtil.md5(activity.newPwd);
			LocalUsers.getInstance().setCurrentUser(activity.user);
			ToastUtil.showToastRes(activity, com.mobile.ktv.chang.R.string.tip_pwd_change_success);
			activity.finish();
			break;
		case 20179:
			ToastUtil.showToastText(activity, "请求超时!");
			break;
		default:
			// Any other code goes to showErrorToast with the code itself.
			ToastUtil.showErrorToast(activity, msg.what);
			break;
		}
	}
}
