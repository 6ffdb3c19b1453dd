/*
 * Handler for UpdateBoxActivity replies. Every message hides the progress bar. One code hands a
 * List of BoxInfo to initList, another writes its payload into countText, and any other code is
 * logged through NetUtils. Exceptions, such as a wrong payload type, are caught and logged.
 */
package com.almefen.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almefen.model.BoxInfo;
import com.almefen.network.NetUtils;
import voice.global.LogUtils;

import java.util.List;

final class UpdateBoxHandler extends Handler {

    final UpdateBoxActivity activity;

    UpdateBoxHandler(UpdateBoxActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		try{
			int what = msg.what;
			if (activity.progressBar.getVisibility() == View.VISIBLE) {
			    activity.progressBar.setVisibility(View.GONE);
			}
			switch (what) {
				case 20138:
					// 查询包厢等级列表ack
					activity.initList((List<BoxInfo>) msg.obj);

					break;
				case 20171:
					activity.countText.setText("" + (Integer) msg.obj);

					break;

				default:

					LogUtils.logError(activity.logTag, "error---" + NetUtils.getErrorMessage(activity, what));

					break;
			}

		}catch (Exception e) {
			LogUtils.logException(e);
		}
	
	}
}
