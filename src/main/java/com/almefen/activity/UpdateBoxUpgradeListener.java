/*
 * Upgrade button handler for UpdateBoxActivity. It calls upgradeRoomBox only while isNetworkError
 * reports no error, and otherwise shows the network error toast.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.view.View;

import voice.util.ToastUtil;

final class UpdateBoxUpgradeListener implements View.OnClickListener {

    final UpdateBoxActivity activity;

    UpdateBoxUpgradeListener(UpdateBoxActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		//升级包包厢
		if(!activity.isNetworkError()) {
            activity.upgradeRoomBox();
		}else {
		    ToastUtil.showToastRes(activity, R.string.WangLuoErr);
		}
	}
}
