/*
 * Applies works results to UserSpace. Every message first marks works loaded, unlocks works
 * loading, hides the loading view and stops refresh and load-more. Then 20090 handles a TrendList
 * for the own-works view and 20092 a feed list, each replacing or appending. Codes 50001 and 50002
 * refresh the work and feed adapters, and other codes toast an error.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import voice.entity.TrendList;
import voice.global.LogUtils;
import voice.util.ToastUtil;

final class TrendsHandler extends Handler {
	final UserSpace owner;

	TrendsHandler(UserSpace userspace) {
		owner = userspace;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		try {
			int i = message.what;
			LogUtils.logVerbose(owner.logTag, (new StringBuilder(
					"Trend.nCommand-->>")).append(i).toString());
			owner.worksLoaded = true;
			UserSpace.unlockWorksLoading(owner);
			if (owner.worksLoadingView.getVisibility() == View.VISIBLE)
				owner.worksLoadingView.setVisibility(View.GONE);
			owner.worksRefresh.stopRefresh();
			owner.worksRefresh.stopLoadMore();
			switch (i) {
			default:
				ToastUtil.showErrorToast(owner.context, i);
				break;

			case 20090:
				// As in the other list handlers, an arg1 of 0 forces a replace. Otherwise
				// worksForceLoad decides between append and replace; LoadMoreListener sets it and
				// PullRefreshListener clears it.
				if (message.arg1 == 0) {
					UserSpace.showSelfWorks(owner, (TrendList) message.obj);
				} else if (owner.worksForceLoad) {
					UserSpace.appendSelfWorks(owner, (TrendList) message.obj);
				} else {
					UserSpace.showSelfWorks(owner, (TrendList) message.obj);
				}
				break;

			case 20092:
				// The feed branch follows the same arg1 and worksForceLoad rule, but takes an
				// ArrayList rather than a TrendList.
				if (message.arg1 == 0) {
					UserSpace.showFeedWorks(owner, (ArrayList) message.obj);
				} else if (owner.worksForceLoad) {
					UserSpace.appendFeedWorks(owner, (ArrayList) message.obj);
				} else {
					UserSpace.showFeedWorks(owner, (ArrayList) message.obj);
				}
				break;

			case 50001:
				if (owner.workAdapter != null)
					owner.workAdapter.notifyDataSetChanged();
				break;

			case 50002:
				// Code 50002 refreshes only the feed adapter, while 50001 refreshes only the work
				// adapter.
				LogUtils.logVerbose("trendsHandler", "更新动态adapter的图片");
				if (owner.feedAdapter != null)
					owner.feedAdapter.notifyDataSetChanged();
				break;
			}
		} catch (Exception exception) {
			LogUtils.logException(exception);
		}
	}
}
