/*
 * Main-thread Handler that receives the DailyTaskResult which UserAccountLoginTask posts as what 1
 * two seconds after login. When that result's score is positive, it constructs a DailyTaskDialog
 * for the current activity.
 */
package com.almefen.network.task;

import android.os.Handler;
import android.os.Message;

import voice.login.DailyTaskDialog;
import voice.entity.DailyTaskResult;
import voice.global.AppStatus;
import voice.global.LogUtils;

/**
 * 在界面线程中显示每日登录任务完成的对话框
 */
final class LoginResultHandler2 extends Handler {
	final UserAccountLoginTask task;

	LoginResultHandler2(UserAccountLoginTask task) {
		this.task = task;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			// Only what 1 with a payload is handled; other messages reach only the base Handler.
			// Exceptions from the cast or the dialog are logged and not rethrown.
			if (msg.what == 1 && msg.obj != null) {
				DailyTaskResult dailyTaskResultInfo = (DailyTaskResult) msg.obj;
				LogUtils.logInfo("UserAccountLoginTask",
						"uiHandler dailyTaskResultInfo == "
								+ dailyTaskResultInfo);
				if (dailyTaskResultInfo != null
						&& dailyTaskResultInfo.score > 0) {
					new DailyTaskDialog(AppStatus.currentActivity,
							dailyTaskResultInfo);
				}
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
}
