/*
 * Reports the log upload result: 1 is full success, 2 is partial success and any other value is a
 * failure. Success and failure end logging through disableLogging, while partial success leaves
 * the upload task and panel in place.
 */
package com.almefen.ui;

import android.os.Handler;
import android.os.Message;

import voice.global.LogUtils;
import voice.util.ToastUtil;

final class UploadResultHandler extends Handler {

	final SettingsFragment fragment;

	UploadResultHandler(SettingsFragment fm) {
		fragment = fm;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			int result = msg.what;
			if (result == 1) {
				ToastUtil.showToastText(fragment.context, "日志上传成功！");
				fragment.disableLogging();
			} else if (result == 2) {
				ToastUtil.showToastText(fragment.context, "部分日志上传成功！");
			} else {
				ToastUtil.showToastText(fragment.context,
						"服务器连接失败！请稍后尝试！");
				fragment.disableLogging();
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
}
