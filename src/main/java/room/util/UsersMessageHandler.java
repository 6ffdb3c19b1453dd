/*
 * Runs UserListManager's queued work on the handler's looper, with one message code per action.
 * Any exception from an action is caught and logged, so a failed refresh does not escape
 * handleMessage.
 */
package room.util;

import android.os.Handler;
import android.os.Message;

import room.model.AvatarInfo;
import room.show.ListenRoomPanel;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.util.ToastUtil;

/**
 * 用户消息处理类
 */
final class UsersMessageHandler extends Handler {
	final UserListManager owner;

	UsersMessageHandler(UserListManager owner){
		super();
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			switch (msg.what) {
			// 初始化列表
			case 1536: {
				owner.initLists();
				break;
			}
			// 刷新当前显示用户列表
			case 1537: {
				owner.refreshUsers();
				break;
			}
			// 刷新当前显示管理列表
			case 1538: {
				owner.refreshManagers();
				break;
			}
			// 刷新头像
			case 1539: {
				// Serves both explicit redraws and image preload completion; each adapter is
				// notified only if it exists.
				if (owner.adapter != null) {
					owner.adapter.notifyDataSetChanged();
				}
				if (owner.managerAdapter != null) {
					owner.managerAdapter.notifyDataSetChanged();
				}
				if (owner.searchAdapter != null) {
					owner.searchAdapter.notifyDataSetChanged();
				}
				break;
			}
			// 刷新用户总数
			case 1540: {
				// Passes the sizes of data.users and data.usersById to updateCount.
				owner.updateCount(owner.data.users.size(),
						owner.data.usersById.size());
				break;
			}
			// 刷新对应的用户头像
			case 1541: {
				owner.applyUserUpdate((AvatarInfo) msg.obj);
				break;
			}
			// 关注成功
			case 20130: {
				// Success shows a toast, then refreshes the room panel the same way the failure
				// code does.
				LogUtils.logVerbose("happychang", "UsersManager: 关注成功->");
				ToastUtil.showToastText(owner.room, "关注成功");

				// A count of 0 refreshes the whole song panel; 1 only updates its follow count.
				if (GlobalState.popNewFunsCount == 0) {
					if (owner.room != null && owner.room.roomPanel != null) {
						owner.room.roomPanel.refreshPanel();
					}
				} else if (GlobalState.popNewFunsCount == 1) {
					if (owner.room.roomPanel != null) {
						ListenRoomPanel.refreshFollowState(owner.room.roomPanel);
					}
				}
				break;
			}
		    // 关注失败
			case 10015: {
				// The failure code shows no toast but refreshes the panel exactly as success does.
				LogUtils.logVerbose("happychang", "UsersManager: 已经关注->");

				if (GlobalState.popNewFunsCount == 0) {
					if (owner.room != null && owner.room.roomPanel != null) {
						owner.room.roomPanel.refreshPanel();
					}
				} else if (GlobalState.popNewFunsCount == 1) {
					if (owner.room.roomPanel != null) {
						ListenRoomPanel.refreshFollowState(owner.room.roomPanel);
					}
				}
				break;
			}
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
	}
