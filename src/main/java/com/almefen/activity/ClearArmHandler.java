/*
 * Redraws the five cache size labels of ClearArmActivity from its byte fields on 1001 and 1002. On
 * 1002 it also toasts the freed total from totalBytes, so the fields must be set before the
 * message is sent.
 */
package com.almefen.activity;

import android.os.Handler;
import android.os.Message;

import voice.util.ToastUtil;

/**
 * The cache screen's handler: 1001 shows each group's size, 1002 (cleared) shows them again and
 * the freed total.
 */
final class ClearArmHandler extends Handler {
	final ClearArmActivity activity;

	ClearArmHandler(ClearArmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Both codes redraw all labels. After a clear, the emptied groups now show their zeroed
		// sizes.
		if (msg.what == 1001 || msg.what == 1002) {
			activity.songCacheSize.setText(ClearArmActivity.formatSize(activity.songCacheBytes));
			activity.musicCacheSize.setText(ClearArmActivity.formatSize(activity.musicCacheBytes));
			activity.videoCacheSize.setText(ClearArmActivity.formatSize(activity.videoCacheBytes));
			activity.audioCacheSize.setText(ClearArmActivity.formatSize(activity.audioCacheBytes));
			activity.otherCacheSize.setText(ClearArmActivity.formatSize(activity.otherCacheBytes));
		}
		if (msg.what == 1002) {
			// The toast is a fixed text followed by formatSize(totalBytes).
			ToastUtil.showToastText(activity, "\u6210\u529F\u6E05\u7406\u7F13\u5B58" + ClearArmActivity.formatSize(activity.totalBytes));
		}
	}
}
