/*
 * Main-thread handler for the reply to the create-box request sent from the message screen. On
 * message 20118 it enters the new room when the reply carries a BoxInfo with a positive roomId,
 * then sets GlobalState refresh flags. It also stores the coin balance from arg2 both in
 * GlobalState and in the saved local user, finishes the screen and shows a long toast. Messages
 * 50003 to 50005 show validation toasts, 20156 just finishes, and any other code shows a generic
 * error toast and logs it.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import room.show.ListenRoom;
import com.almefen.model.BoxInfo;
import com.almefen.network.NetUtils;
import voice.entity.LocalUsers;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.util.ToastUtil;

final class CreateBoxMessageHandler extends Handler {

	final CreateBoxMessageActivity activity;

	CreateBoxMessageHandler(CreateBoxMessageActivity activity) {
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
			case 20118:
				LogUtils.logVerbose(activity.logTag, "tHandler 获取创建包厢.");
				BoxInfo box = null;
				if (msg.obj != null) {
					box = (BoxInfo) msg.obj;
					if (box != null && box.roomId > 0) {
						ListenRoom.enterRoom(activity, box);
					}
				}
				// These flags and itemCount are set whether or not a room was entered.
				GlobalState.popupNeedsRefresh = true;
				GlobalState.popupSyncPending = true;
				GlobalState.itemCount = 1;
				ToastUtil.showToastText(activity, "包厢创建成功！");
				// the reply carries the remaining coin balance
				GlobalState.popNewGiftsCount = msg.arg2;
				// The same arg2 value goes to the in-memory user and is then written to the local
				// file through saveLocalFile.
				LocalUsers.getInstance().currentUser.coin = msg.arg2;
				LocalUsers.getInstance().saveLocalFile();
				activity.finish();
				ToastUtil
						.showLongToastText(activity,
								"您已经成功创建了自己的包厢，在右上角…可以设置您的包厢权限，快去邀请好友和您一起来唱歌吧！");
				break;
			case 50003:
				ToastUtil.showToastText(activity, activity.getString(R.string.CreateBoxNameEmpty));
				break;
			case 50004:
				ToastUtil.showToastText(activity, activity.getString(R.string.CreateBoxIntroEmpty));
				break;
			case 50005:
				ToastUtil.showToastText(activity, activity.getString(R.string.CreateBoxNameLong));
				break;
			case 20156:
				activity.finish();
				break;
			default:
				ToastUtil.showToastText(activity, "数据异常请稍后再试！");
				LogUtils.logError(activity.logTag, "error---"
						+ NetUtils.getErrorMessage(activity, msgID));
				break;
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
}
