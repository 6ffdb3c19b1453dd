/*
 * Opens a user's space from the listen-room panel when historyInfo carries a positive weiboId.
 * Unlike the debounced panel listeners, it has no time or login check. If weiboId equals the
 * current user's id, the own-space screen opens with myspaceFromWhere 2. Otherwise UserSpace
 * receives the whole historyInfo, spaceFromWhere 2 and history 1.
 */
package room.show;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.activity.MySpace;
import voice.activity.UserSpace;

/**
 * 包私有打开用户空间点击监听器
 * 用于打开用户空间或我的空间
 */
final class OpenSpaceClickListener implements android.view.View.OnClickListener {
	final ListenRoomPanel panel;
	
	OpenSpaceClickListener(ListenRoomPanel panel) {
		this.panel = panel;
	}

    @Override
	public final void onClick(View v) {
		if (panel.listenRoom != null) {
			if (panel.historyInfo != null && panel.historyInfo.weiboId > 0) { // 有歌曲信息
				// 打开空间
				Intent intent = null;
				if (panel.historyInfo != null && panel.historyInfo.weiboId == panel.currentUserId) { // 自己的空间
					intent = new Intent(panel.listenRoom, MySpace.class);
					Bundle bundle = new Bundle();
					bundle.putInt("myspaceFromWhere", 2); // 从听歌房间打开
					intent.putExtras(bundle);
					panel.listenRoom.startActivity(intent);
				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable("historyInfo", panel.historyInfo);
					bundle.putInt("spaceFromWhere", 2); // 从听歌房间打开
					bundle.putInt("history", 1);
					intent = new Intent();
					intent.setClass(panel.listenRoom, UserSpace.class);
					intent.putExtras(bundle);
					panel.listenRoom.startActivity(intent);
				}
			}
		}
	}
}
