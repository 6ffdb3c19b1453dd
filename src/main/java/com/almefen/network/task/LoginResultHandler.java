/*
 * Shows the daily login reward dialog over AppStatus.currentActivity when LoginBySelfTask posts
 * message 1 carrying a DailyTaskResult with a positive score; other message codes are ignored.
 */
package com.almefen.network.task;

import android.os.Handler;
import android.os.Message;

import voice.entity.DailyTaskResult;
import voice.global.AppStatus;
import voice.global.LogUtils;
import voice.login.DailyTaskDialog;

final class LoginResultHandler extends Handler {
    final LoginBySelfTask loginTask;

    LoginResultHandler(LoginBySelfTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any exception from the cast or from building the dialog is logged here, so it does not
        // propagate out of handleMessage.
        try {
            switch (msg.what) {
                case 1:
                    {
                        if (msg.obj != null) {
                            // 显示每日登录的界面
                            DailyTaskResult dtinfo = (DailyTaskResult) msg.obj;
                            LogUtils.logInfo("LoginBySelfTask",
                                    "uiHandler dailyTaskResultInfo == "
                                            + dtinfo);
                            if (dtinfo != null && dtinfo.score > 0) {
                                new DailyTaskDialog(AppStatus.currentActivity, dtinfo);
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
