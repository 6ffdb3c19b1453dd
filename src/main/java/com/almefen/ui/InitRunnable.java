/*
 * Runs once, 100 ms after WorkListFragment first builds its view, to check the device, set up the
 * list adapter and, when online, start the network tasks that fill the list. The three list tasks
 * report to listHandler, the cached list task to cacheHandler and the pending work request to
 * workInfoHandler. The loading dialog opened here is closed by WorkListMessageHandler when its
 * first non-20006 message arrives.
 */
package com.almefen.ui;

import com.almefen.network.task2.UserListTask;
import com.almefen.network.task2.UserProfileTask;
import com.almefen.network.task2.WeiboHomeTask;
import com.almefen.network.task2.WeiboListTask;
import com.almefen.network.task2.GetWorkDetailTask;

import voice.adapter.WorkAdapter2;
import voice.entity.LocalUsers;
import voice.global.AppStatus;
import voice.util.DialogFactory;
import voice.util.NetworkState;
import voice.util.ToolUtil;

class InitRunnable implements Runnable {

	final WorkListFragment fragment;

	InitRunnable(WorkListFragment fm) {
		fragment = fm;
	}

	@Override
	public void run() {
		// 先检测存储设备是否插入
		if (!ToolUtil.isExternalStorageReady()) {
			DialogFactory.showNoticeDialog(fragment.activity);
		}

		// 后检测api是否可用
		else if (!ToolUtil.isHighApiLevel()) {
			DialogFactory.showExitRoomDialog(fragment.activity);
		}

		// 最后检测网络状态
		if (NetworkState.updateNetworkState(fragment.activity) == 1) {
			DialogFactory.showExitRoomHint(fragment.activity);
		}

		fragment.account = LocalUsers.getInstance().currentUser;
		fragment.adapter = new WorkAdapter2(fragment.activity);
		fragment.listView.setAdapter(fragment.adapter);
		if (!fragment.isOffline()) {
			if (fragment.loadingDialog != null) {
				fragment.loadingDialog.dismiss();
				fragment.loadingDialog = null;
			}
			fragment.loadingDialog = DialogFactory
					.showLoadingDialog(fragment.activity, "正在加载中...");
			new UserProfileTask(fragment.listHandler, fragment.account.userId)
					.execute();
			new UserListTask(fragment.listHandler, fragment.account.userId)
					.execute();
			new WeiboHomeTask(fragment.listHandler, String.valueOf(
					fragment.account.userId)).execute();

			// 缓存列表信息
			new WeiboListTask(fragment.cacheHandler, String.valueOf(
					fragment.account.userId)).execute();

			if (AppStatus.pendingWorkId > 0) {
				// A guest sends user id 0, and the request still carries the pending work id.
				long userId = LocalUsers.isLoggedIn() ? LocalUsers
						.getCurrentUserId() : 0;
				new GetWorkDetailTask(fragment.workInfoHandler,
						String.valueOf(userId), AppStatus.pendingWorkId
								+ "").execute();
			}

		}
	}
}
