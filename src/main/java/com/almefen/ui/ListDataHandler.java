/*
 * Handles messages on the fragment's cacheHandler, which InitRunnable hands to WeiboListTask. For
 * 20078 it replaces all of Mp3Cache with the delivered list; other codes are ignored, and a failed
 * cast is only logged.
 */
package com.almefen.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import voice.global.LogUtils;
import voice.util.Mp3Cache;

final class ListDataHandler extends Handler {

	final WorkListFragment fragment;

	ListDataHandler(WorkListFragment fm) {
		fragment = fm;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			switch (msg.what) {
				case 20078:
					Mp3Cache.getInstance().replaceAll(
							(ArrayList) msg.obj);
					break;
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
}
