/*
 * Handler given to the bind task: it logs an error-level line when it receives message code 20253
 * and ignores every other code, swallowing any exception.
 */
package com.almefen.baidupush;

import android.content.BroadcastReceiver;
import android.os.Handler;
import android.os.Message;

import voice.global.LogUtils;

final class PushHandler extends Handler {
	
	final BroadcastReceiver receiver;

	PushHandler(BroadcastReceiver reveiver) {
		this.receiver = reveiver;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			switch (msg.what) {
			case 20253:
				LogUtils.logError(PushMessageReceiver.logTag, "百度推送服务绑定 baiduBindTask.execute()");
				break;
			default:
				break;
			}
		} catch (Exception e) {

		}
	}
}
