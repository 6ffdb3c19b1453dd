/*
 * Receives the details of the pending work that InitRunnable requested, and opens that work's
 * page.
 */
package com.almefen.ui;

import android.os.Handler;
import android.os.Message;

import voice.activity.MiriVoActivity;
import voice.entity.WorkInfo;
import voice.global.AppStatus;
import voice.global.LogUtils;

final class WorkInfoHandler extends Handler {

	final WorkListFragment fragment;

	WorkInfoHandler(WorkListFragment fm) {
		fragment = fm;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			// Cleared for every message, failures included, so the pending work is requested only
			// once.
			AppStatus.pendingWorkId = 0;
			// A work opens only for message 20008 with a positive workId; anything else is dropped
			// without notice.
			if (msg.what == 20008 && msg.obj != null) {
				WorkInfo work = (WorkInfo) msg.obj;
				LogUtils.logVerbose(fragment.logTag, "获取作品信息：" + work);
				if (work != null && work.workId > 0) {
					// 打开作品页面
					MiriVoActivity.start(fragment.activity, work);
				}
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
}
