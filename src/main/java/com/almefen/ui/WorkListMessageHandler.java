/*
 * Applies list results to WorkListFragment's adapter, then ends any pending refresh and closes the
 * loading dialog. Message 20006 instead opens the daily task dialog and returns before that
 * cleanup.
 */
package com.almefen.ui;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import voice.entity.ActivityInfo;
import voice.global.GlobalState;
import voice.login.DailyTaskDialog;

final class WorkListMessageHandler extends Handler {

	final WorkListFragment fragment;

	WorkListMessageHandler(WorkListFragment fm) {
		fragment = fm;
	}

	@Override
	public final void handleMessage(final Message msg) {
		ArrayList<ActivityInfo> work = null;
		switch (msg.what) {
			case 20083:
				ArrayList banner = (ArrayList) msg.obj;
				// 获取banner
				if (null != banner && !banner.isEmpty()) {
					// A non-empty result stops RefreshListener from rerunning UserProfileTask; the
					// 20260 case does the same for UserListTask.
					fragment.hasMoreHistory = false;
				}
				fragment.adapter.setBanners(banner);
				break;
			case 20260:
				work = (ArrayList<ActivityInfo>) msg.obj;
				// 获取号内新作
				if (null != work && !work.isEmpty()) {
					fragment.hasMoreOrders = false;
				}

				// 按score降序排序
				int size = work == null ? 0 : work.size();
				// Swap sort with the highest score first: scores 3,5,4 become 5,3,4 after i=0 and
				// 5,4,3 after i=1. A null list skips the sort and is passed on as null.
				for (int i = 0; i < size; i++) {
					for (int j = i; j < size; j++) {
						if (work.get(i).score < work.get(j).score) {
							ActivityInfo tmp = work.get(i);
							work.set(i, work.get(j));
							work.set(j, tmp);
						}
					}
				}

				fragment.adapter.setRecommends(work);
				break;

			case 20001:
			case 20259:
				// 获取号内历史作品
				fragment.adapter.setWorks((ArrayList) msg.obj);
				break;

			case 20006:
				if (fragment.activity != null) {
					new DailyTaskDialog(fragment.activity,
							GlobalState.currentUserInfo);

					// Cleared so the dialog is built only once for this user info;
					// onActivityCreated schedules the message only while it is non-null.
					GlobalState.currentUserInfo = null;
				}
				return;
		}

		// Codes not listed above also reach this cleanup.
		if (fragment.refreshPending) {
			fragment.refreshLayout.stopRefresh();
			fragment.refreshPending = false;
		}

		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.dismiss();
			fragment.loadingDialog = null;
		}
	}
}
