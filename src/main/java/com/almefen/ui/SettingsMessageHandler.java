/*
 * Handles messages sent to the settings page's messageHandler, which is given to LoginUtil. Codes
 * 20027 and 20026 redraw the page, 20030 is ignored, and any other code is shown as an error toast
 * built from that code.
 */
package com.almefen.ui;

import android.os.Handler;
import android.os.Message;

import voice.global.LogUtils;
import voice.util.ToastUtil;

final class SettingsMessageHandler extends Handler {

	final SettingsFragment fragment;

	SettingsMessageHandler(SettingsFragment fm) {
		fragment = fm;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		try {
			int message = msg.what;
			if (message == 20027) {
				fragment.refreshView();
			} else if (message == 20026) {
				fragment.refreshView();
			} else if (message != 20030) {
				ToastUtil.showErrorToast(fragment.getActivity(), message);
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
}
