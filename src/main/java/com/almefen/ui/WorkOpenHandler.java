/*
 * Opens a work page for WebActivityFragment: 20008 starts MiriVoActivity with the WorkInfo under
 * the key work, and any other code is shown as an error toast.
 */
package com.almefen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import voice.activity.MiriVoActivity;
import voice.entity.WorkInfo;
import voice.global.AppStatus;
import voice.global.LogUtils;
import voice.util.ToastUtil;

final class WorkOpenHandler extends Handler {

	final WebActivityFragment fragment;

	WorkOpenHandler(WebActivityFragment fm) {
		fragment = fm;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			int msgId = msg.what;
			if (msgId == 20008) {
				WorkInfo work = (WorkInfo) msg.obj;
				Bundle workBundle = new Bundle();
				workBundle.putSerializable("work", work);
				Intent intent = new Intent(fragment.context,
						MiriVoActivity.class);
				intent.putExtra("work", work);
				// Both the direct extra and the bundle use the key work with the same object, so
				// the bundle's entry replaces the extra with the same value.
				intent.putExtras(workBundle);
				fragment.startActivity(intent);
				// Cleared only after a successful open; error codes keep the pending id.
				AppStatus.pendingWorkId = 0;
			} else {
				ToastUtil.showErrorToast(fragment.context, msgId);
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
}
