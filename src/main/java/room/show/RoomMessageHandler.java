/*
 * Applies the results of the room's background tasks to the listen-room panel, switching on
 * msg.what. It runs on the looper of the thread that created it, because it uses the default
 * Handler constructor. Each code shows a toast, bumps and redisplays a counter, updates the song
 * button's vote state, or fills all four counters at once. Increments build on whatever
 * followCount and giftCount last held. Several branches first check that panel.listenRoom is set.
 */
package room.show;

import com.mobile.ktv.chang.R;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import voice.global.GlobalState;
import voice.login.LevelUpView;
import voice.util.ToastUtil;

/**
 * 包私有消息处理Handler
 * 负责处理网络任务结果消息
 */
final class RoomMessageHandler extends Handler {
	final ListenRoomPanel panel;
	
	RoomMessageHandler(ListenRoomPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 10000:
				if (panel.listenRoom != null) {
					ToastUtil.showToastText(panel.listenRoom, "操作失败");
				}
				break;
				
			// On follow success the count rises by one locally instead of being re-read. For
			// example, 4 becomes 5, and the label turns visible even if it was hidden at 0.
			case 20042:
				if (panel.listenRoom != null){
					ToastUtil.showToastText(panel.listenRoom, "关注成功!");
					
					panel.followCount++;
					panel.followCountText.setVisibility(View.VISIBLE);
					panel.followCountText.setText(String.valueOf(panel.followCount));
					ListenRoomPanel.refreshFollowState(panel); // 刷新关注按钮状态
					
					// The followed user is recorded for later checks; refreshFollowState shows only
					// the count.
					GlobalState.popupFunsIds.add(panel.historyInfo.userId); // 加入已关注用户列表
				}
				break;
				
			case 20148:
				if (panel.listenRoom != null) {
					ToastUtil.showToastText(panel.listenRoom, "送花成功!");
					// msg.obj must hold an Integer here; a null or any other type fails the cast
					// or the unboxing.
					if ((Integer)msg.obj == 1) { // 升级
						new LevelUpView(panel.listenRoom);
					}

					panel.giftCount++;
					panel.giftCountText.setVisibility(View.VISIBLE);
					panel.giftCountText.setText(String.valueOf(panel.giftCount));
				}
				break;
				
			// arg1 and arg2 are forwarded to the history panel. arg2 is also the new vote status:
			// 0 clears the vote and calls setSongButton with the normal icon and "1", while any
			// other value is stored and uses the vote icon and "2".
			case 20220:
				if (panel.listenRoom != null && panel.listenRoom.historyPanel != null) { // 更新麦序
					panel.listenRoom.historyPanel.updateVote(msg.arg1, msg.arg2);
				}
				
				if (panel.historyInfo != null){ // 更新歌曲面板
					if (msg.arg2 == 0) { // 取消赞
						panel.historyInfo.voteStatus = 0;
						ListenRoomPanel.setSongButton(panel, R.drawable.listen_room_song_nor, "1");
						if (panel.songState == 2) {
							panel.refreshPanel();
						}
					} else {
						panel.historyInfo.voteStatus = msg.arg2;
						ListenRoomPanel.setSongButton(panel, R.drawable.listen_room_song_vote, "2");
					}
				}
				break;
				
			case 20215:
				// Expects at least four counts, in the order gift, follow, third, fourth; a null
				// or shorter array is ignored. Each label is hidden when its count is 0 or less.
				// For example, {3, 0, 1, 0} shows gift 3 and third 1. This branch does not check
				// listenRoom.
				Integer[] countsInfo = (Integer[])msg.obj;
				if (countsInfo != null && countsInfo.length >= 4) {
					panel.giftCount = countsInfo[0];
					panel.followCount = countsInfo[1];
					if (panel.followCount > 0) {
						panel.followCountText.setVisibility(View.VISIBLE);
						panel.followCountText.setText(String.valueOf(panel.followCount));
					} else {
						panel.followCountText.setVisibility(View.INVISIBLE);
					}
					if (panel.giftCount > 0) {
						panel.giftCountText.setVisibility(View.VISIBLE);
						panel.giftCountText.setText(String.valueOf(panel.giftCount));
					} else {
						panel.giftCountText.setVisibility(View.INVISIBLE);
					}
					if (countsInfo[2] > 0) {
						panel.thirdCountText.setVisibility(View.VISIBLE);
						panel.thirdCountText.setText(String.valueOf(countsInfo[2]));
					} else {
						panel.thirdCountText.setVisibility(View.INVISIBLE);
					}
					if (countsInfo[3] > 0) {
						panel.fourthCountText.setVisibility(View.VISIBLE);
						panel.fourthCountText.setText(String.valueOf(countsInfo[3]));
					} else {
						panel.fourthCountText.setVisibility(View.INVISIBLE);
					}
				}
                break;

			// The recharge code delegates to showRechargeHint, and the network and history codes
			// show fixed string resources.
			case 80002:
				ListenRoomPanel.showRechargeHint(panel);
				break;

			case 80003:
				if (panel.listenRoom != null) {
					ToastUtil.showToastText(panel.listenRoom, panel.listenRoom.getString(R.string.login_no_network));
				}
				break;

			case 80004:
				if (panel.listenRoom != null) {
					ToastUtil.showToastText(panel.listenRoom, panel.listenRoom.getString(R.string.request_no_network));
				}
				break;

			case 80005:
				if (panel.listenRoom != null) {
					ToastUtil.showToastRes(panel.listenRoom, R.string.room_end_of_history);
				}
				break;

			default:
				if (panel.listenRoom == null) {
				}
				break;
		}
	}
}
