/*
 * Main-thread handler for the reply to a cancel-collection request. On message 20154 it removes
 * the box at the activity's selectedPosition, shows a toast, switches to the empty state when
 * nothing is left, and rebuilds the adapter. Any other message shows a not-valid-data toast.
 * Exceptions are logged and swallowed rather than thrown to the looper.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almefen.adapter.CollectBoxAdapter;
import com.almefen.model.BoxInfo;
import voice.global.LogUtils;
import voice.util.ToastUtil;

final class CollectBoxHandler extends Handler {

	final CollectBoxActivity activity;

	CollectBoxHandler(CollectBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			switch (msg.what) {
			case 20154:
				// 取消收藏完成
				if (activity.selectedPosition >= 0) {
					BoxInfo boxInfo = activity.boxList.get(activity.selectedPosition);
					if (boxInfo != null) {
						activity.boxList.remove(boxInfo);
						ToastUtil.showToastText(activity, "取消收藏成功！");
						if (activity.boxList == null || activity.boxList.isEmpty()) {
							activity.setEmptyState(true);
							activity.emptyView.setVisibility(View.GONE);
						}
						// A fresh adapter created with edit mode true replaces the old one instead
						// of notifying it, and only when an adapter already existed.
						if (activity.adapter != null) {
							activity.adapter = new CollectBoxAdapter(activity, activity.boxList, true);
							activity.listView.setAdapter(activity.adapter);
						}
					}
				}
				break;
			default:
				ToastUtil.showToastText(activity, activity.getString(R.string.NotValidData));
				break;
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}
}
