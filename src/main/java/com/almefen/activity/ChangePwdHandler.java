/*
 * Handler that receives the results of the password change started by ChangePwdSubmitListener. On
 * the result code with a "1" payload, it shows success, stores the MD5 of newPwd as the saved
 * account password, and makes that account current. It then opens RecommendAttentionActivity with
 * the user id and finishes. On the other handled code, it closes the task dialog and shows a
 * timeout toast.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import voice.entity.LocalUsers;
import voice.global.LogUtils;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

final class ChangePwdHandler extends Handler {
    final ChangePwdThirdLoginActivity activity;

    ChangePwdHandler(ChangePwdThirdLoginActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

			case 20229:
				activity.errorText.setVisibility(View.GONE);
				// msg.obj must be a non-null String here. Any payload other than "1" leaves the
				// screen open with only the error text hidden.
				if (((String) msg.obj).equals("1")) {
					ToastUtil.showToastRes(activity,
							R.string.tip_pwd_change_success);
					activity.userAccounts.pwd = ToolUtil.md5(activity.newPwd);
					LocalUsers.getInstance().setCurrentUser(
							activity.userAccounts);
					LogUtils.logVerbose(activity.logTag, "第一次注册登录");

					Intent intent = new Intent(activity,
							RecommendAttentionActivity.class);
					Bundle bundle = new Bundle();
					bundle.putLong("userId", activity.userAccounts.userId);
					LogUtils.logVerbose(activity.logTag, "userAccounts.userId-->"
							+ activity.userAccounts.userId);
					intent.putExtras(bundle);
					activity.startActivity(intent);
					activity.finish();
				}
				break;
			case 20179:
				if (activity.changePwdTask != null) {
					activity.changePwdTask.dismissDialog();
				}
				ToastUtil.showToastText(activity, "请求超时!");
				break;

			default:
				break;
		}
	}
}
