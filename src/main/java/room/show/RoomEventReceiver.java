/*
 * Applies app-wide broadcast events to one listen room, choosing the action by the intent's int
 * extra "what". Depending on the code it shows exp and cash gains in the chat, exits the room, or
 * shows the current user's own horn message in the chat. Other codes update the current user's
 * nickname or sex in socketHelper, or refresh the room through enterRoomManager. Each case first
 * checks the room objects it needs for null and skips the work when one is missing.
 */
package room.show;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import voice.global.GlobalState;
import voice.global.LogUtils;

final class RoomEventReceiver extends BroadcastReceiver {
	final ListenRoom room;

	private RoomEventReceiver(ListenRoom r) {
		super();
		room = r;
	}

	/**
	 * The byte argument is ignored; this package-visible constructor only delegates to the private
	 * one.
	 */
	RoomEventReceiver(ListenRoom r, byte b) {
		this(r);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		LogUtils.logVerbose(room.logTag, "onReceive.");
		// A missing "what" reads as 0 and falls to the no-op default.
		int iWhat = intent.getIntExtra("what", 0);

		switch (iWhat) {
		case 1033: {
			LogUtils.logVerbose(room.logTag, "onReceive 分享包厢成功返回信息.");
			// Reward text goes to the chat, so without a chat manager the message is dropped.
			if (room.chatManager == null) {
				break;
			}
			// Each missing extra reads as 0.
			int iAddExp = intent.getIntExtra("addExp", 0);
			int iExp = intent.getIntExtra("exp", 0);
			int iAddCash = intent.getIntExtra("addCash", 0);
			int iCash = intent.getIntExtra("cash", 0);
			room.chatManager.showTaskResult(3, iExp, iAddExp, 0, iCash, iAddCash, 0, 0);
			break;
		}
		case 1031: {
			LogUtils.logVerbose(room.logTag, "onReceive 退出房间.");
			room.exitRoom();
			break;
		}
		case 1032: {
			LogUtils.logVerbose(room.logTag, "onReceive 创建喇叭.");
			int type = intent.getIntExtra("type", 0);
			int roomid = intent.getIntExtra("roomid", 0);
			String sBody = intent.getStringExtra("content");
			if (room.chatManager != null && room.socketHelper != null && room.socketHelper.currentUser != null) {
				// The horn is the current user's own, shown like a received one.
				room.chatManager.receiveBroadcast(room.socketHelper.currentUserIdx, room.socketHelper.currentUser.nickname,
						roomid, type, sBody, room.socketHelper.currentUser.headPhoto);
			}
			break;
		}

		case 1035: {
			LogUtils.logVerbose(room.logTag, "onReceive 当前用户的昵称修改.");
			if (room.socketHelper == null) {
				break;
			}
			if (room.socketHelper.currentUser == null) {
				break;
			}
			String sNick = intent.getStringExtra("nickname");
			// An empty or missing nickname keeps the old one.
			if (TextUtils.isEmpty(sNick)) {
				break;
			}
			room.socketHelper.currentUser.nickname = sNick;
			break;
		}
		case 1030: {
			LogUtils.logVerbose(room.logTag, "onReceive 用户切换登录.");
			// Acts only while a global listen room is set and this room has an enter manager.
			if (null == GlobalState.currentListenRoom) {
				break;
			}
			if (room.enterRoomManager == null) {
				break;
			}
			room.enterRoomManager.refreshRoom();
			break;
		}
		case 1036: {
			LogUtils.logVerbose(room.logTag, "onReceive 当前用户的性别修改.");
			if (room.socketHelper == null) {
				break;
			}
			if (room.socketHelper.currentUser == null) {
				break;
			}
			// A missing gender extra writes 0.
			int iGenderId = intent.getIntExtra("gender", 0);
			room.socketHelper.currentUser.sex = iGenderId;
			break;
		}
		default:
			break;
		}
	}

}
