/*
 * Applies favorites-list results to UserSpace. Whatever the code, each message first unlocks
 * favorite loading, marks favorites requested, hides the loading view and stops the refresh and
 * load-more animations. Then 20091 shows or appends the list, 50001 refreshes the adapter, and any
 * other code toasts an error.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import voice.global.LogUtils;
import voice.util.ToastUtil;

final class FavoriteHandler extends Handler {
	final UserSpace owner;

	FavoriteHandler(UserSpace userspace) {
		owner = userspace;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		try {
			int i = message.what;
			LogUtils.logVerbose(owner.logTag, (new StringBuilder(
					"Fav.nCommand-->")).append(i).toString());
			UserSpace.unlockFavLoading(owner);
			UserSpace.markFavRequested(owner);
			if (owner.favLoadingView.getVisibility() == View.VISIBLE)
				owner.favLoadingView.setVisibility(View.GONE);
			owner.favRefresh.stopRefresh();
			owner.favRefresh.stopLoadMore();
			switch (i) {
			default:
				ToastUtil.showErrorToast(owner.context, i);
				break;

			case 20091:
				// An arg1 of 0 always replaces the list. Otherwise favForceLoad decides:
				// ThirdTabLoadMoreListener sets it to append, and ThirdTabRefreshListener clears
				// it to replace.
				if (message.arg1 == 0) {
					UserSpace.showFavs(owner, (ArrayList) message.obj);
				} else if (owner.favForceLoad) {
					UserSpace.appendFavs(owner, (ArrayList) message.obj);
				} else {
					UserSpace.showFavs(owner, (ArrayList) message.obj);
				}
				break;

			case 50001:
				if (owner.favAdapter != null)
					owner.favAdapter.notifyDataSetChanged();
				break;
			}
		} catch (Exception exception) {
			LogUtils.logException(exception);
		}
	}
}
