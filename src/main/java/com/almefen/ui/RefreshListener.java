/*
 * Pull-to-refresh callback for the work list: when online it reruns the list tasks into
 * listHandler, and when offline it stops the refresh animation at once.
 */
package com.almefen.ui;

import com.almefen.network.task2.UserListTask;
import com.almefen.network.task2.UserProfileTask;
import com.almefen.network.task2.WeiboHomeTask;

import voice.view.VoiceCallback;

class RefreshListener implements VoiceCallback {
	final WorkListFragment fragment;

	RefreshListener(WorkListFragment fm) {
		fragment = fm;
	}

	@Override
	public void onComplete() {
		if (!fragment.isOffline()) {
			// Lets WorkListMessageHandler stop the refresh animation when the next result arrives.
			fragment.refreshPending = true;
			// WorkListMessageHandler clears this flag on a non-empty 20083 result; after that,
			// refresh no longer runs this task.
			if (fragment.hasMoreHistory) {
				new UserProfileTask(fragment.listHandler, fragment.account.userId)
						.execute();
			}

			if (fragment.hasMoreOrders) {
				new UserListTask(fragment.listHandler, fragment.account.userId)
						.execute();
			}

			new WeiboHomeTask(fragment.listHandler, String.valueOf(
					fragment.account.userId), false).execute();
		} else {
			fragment.refreshLayout.stopRefresh();
		}
	}
}
