/*
 * Main-thread handler for the box-creation screen's requests, and every message first hides the
 * loading view. Message 20114 hands the option list in msg.obj to CreateBoxActivity.applyBoxList,
 * and message 20171 shows the Integer in msg.obj in countText. Other codes are only logged, along
 * with their error text.
 */
package com.almefen.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import com.almefen.model.BoxInfo;
import voice.global.LogUtils;
import com.almefen.network.NetUtils;

final class CreateBoxHandler extends Handler {

	final CreateBoxActivity activity;

	CreateBoxHandler(CreateBoxActivity activity) {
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
			case 20114:
				List<BoxInfo> conditionList = (List<BoxInfo>) msg.obj;
				int pageCount = msg.arg2;
				CreateBoxActivity.applyBoxList(activity, conditionList);
				break;
			case 20171:
				// msg.obj must be an Integer here; otherwise the cast throws and the exception is
				// logged below.
				activity.countText.setText("" + (Integer) msg.obj);
				break;
			default:
				LogUtils.logVerbose(activity.logTag, "error---"
						+ NetUtils.getErrorMessage(activity, msgID));
				break;
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
}
