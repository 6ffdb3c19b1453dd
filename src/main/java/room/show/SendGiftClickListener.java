/*
 * Sends a gift for the work on the listen-room panel. After the shared one-second debounce and the
 * login, network and own-room checks, it needs a selected gift in GlobalState.currentChatMessage
 * with an id of 0 or more. The gift's coin cost is compared with GlobalState.popNewGiftsCount. A
 * SendGiftTask then starts with the user id, work id, gift id, account type and a credential.
 */
package room.show;

import com.mobile.ktv.chang.R;

import android.view.View;

import com.almefen.network.task.SendGiftTask;
import voice.entity.LocalUsers;
import voice.global.GlobalState;
import voice.util.DialogFactory;
import voice.util.NetworkState;
import voice.util.ToastUtil;

/**
 * 包私有送花点击监听器
 * 用于赠送礼物
 */
final class SendGiftClickListener implements android.view.View.OnClickListener {
	final ListenRoomPanel panel;
	
	SendGiftClickListener(ListenRoomPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		if (System.currentTimeMillis() - panel.lastClickTime > 1000L) {
			panel.lastClickTime = System.currentTimeMillis();
			
			if (panel.listenRoom != null) {
				// 未登录
				if (!LocalUsers.isLoggedIn()) {
					DialogFactory.showLoginRequiredDialog(panel.listenRoom, 1);
					return;
				}
				
				// 无网络
				if (!NetworkState.isNetworkAvailable(panel.listenRoom)) {
					ToastUtil.showToastText(panel.listenRoom, panel.listenRoom.getString(R.string.room_no_network));
					return;
				}
				
				ListenRoomPanel.refreshSongState(panel);
				
				if (panel.isOwnRoom) { // 不能对自己赠送礼物
					ToastUtil.showToastText(panel.listenRoom, panel.listenRoom.getString(R.string.room_gift_myself));
				} else {
					if (GlobalState.currentChatMessage != null && GlobalState.currentChatMessage.id >= 0) {
						// The balance check comes before the work check. With a balance of 5 and a
						// cost of 10, the recharge hint shows even when the entry is not a work.
						if (GlobalState.popNewGiftsCount < GlobalState.currentChatMessage.coin) { // 余额不足
							ListenRoomPanel.showRechargeHint(panel);
						} else if (panel.historyInfo.workId <= 0) { // 不是歌曲
							ToastUtil.showToastText(panel.listenRoom, "不能对该歌曲送花");
						} else {
							if (panel.taskHandler != null && panel.currentUser != null && panel.historyInfo != null) {
								// Account type 3 sends the stored pwd as the credential; every
								// other type sends the token.
								SendGiftTask giftTask = new SendGiftTask(
										panel.taskHandler,
										String.valueOf(panel.currentUser.userId), 
										String.valueOf(panel.historyInfo.workId), 
										GlobalState.currentChatMessage.id,
										panel.currentUser.accounttypeid, 
										panel.currentUser.accounttypeid == 3 ? panel.currentUser.pwd : panel.currentUser.token);
								giftTask.execute();
							}
						}
					}
				}
			}
		}
	}
}
