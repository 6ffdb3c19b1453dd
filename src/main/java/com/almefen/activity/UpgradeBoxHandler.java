/*
 * Handler for the upgrade request on UpdateBoxIntroduceActivity. On one code it copies msg.arg2
 * into GlobalState.popNewGiftsCount and the current user's coin, saves the local user file, shows
 * a success toast, opens ListenRoom and finishes. Any other code is passed to a toast as given and
 * logged through NetUtils, and exceptions are caught and logged.
 */
package com.almefen.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.almefen.network.NetUtils;
import room.show.ListenRoom;
import voice.entity.LocalUsers;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.util.ToastUtil;

final class UpgradeBoxHandler extends Handler {
    final UpdateBoxIntroduceActivity activity;

    UpgradeBoxHandler(UpdateBoxIntroduceActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try{

			int what = msg.what;
			switch (what) {
				case 20151:

					GlobalState.popNewGiftsCount = msg.arg2;
					//将升级后的金币发给本地储存
					LocalUsers.getInstance().currentUser.coin = GlobalState.popNewGiftsCount;
					LocalUsers.getInstance().saveLocalFile();
					ToastUtil.showToastText(activity, "包厢升级成功！");
					Intent intent = new Intent(activity, ListenRoom.class);
					activity.startActivity(intent);
					//升级结束，结束这个activity
					activity.finish();
					break;

				default:
					ToastUtil.showToastRes(activity, what);
					LogUtils.logError(activity.logTag, "error---" + NetUtils.getErrorMessage(activity, what));
					break;
			}

		}catch (Exception e) {
			LogUtils.logException(e);
		}
	
	}
}
