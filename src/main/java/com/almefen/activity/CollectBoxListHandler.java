/*
 * Main-thread handler for loading the collected-box list. Every message first hides the loading
 * view. Message 20121 passes the list in msg.obj to showBoxes, and message 4001 refreshes the
 * adapter. Other codes are ignored, and exceptions are logged instead of thrown.
 */
package com.almefen.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import com.almefen.model.BoxInfo;
import voice.global.LogUtils;

final class CollectBoxListHandler extends Handler {

	final CollectBoxActivity activity;

	CollectBoxListHandler(CollectBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			int msgID = msg.what;
			if (activity.loadingView.getVisibility() == View.VISIBLE) {
				activity.loadingView.setVisibility(View.GONE);
			}
			switch (msgID) {
			case 20121:
				// 收藏的圈子列表获取成功
				List<BoxInfo> tempBoxInfos = (List<BoxInfo>) msg.obj;
				int pagecount = msg.arg2;
				activity.showBoxes(tempBoxInfos);
				break;
			case 4001:
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
				break;
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
}
