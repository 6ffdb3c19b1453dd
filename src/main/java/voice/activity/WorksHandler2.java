/*
 * Applies song-list results to UserSpace. Every message first marks songs requested, unlocks song
 * loading, hides the loading view and stops refresh and load-more. Then 20099 replaces or appends
 * the list, 50001 refreshes the song adapter, and other codes toast an error.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import voice.global.LogUtils;
import voice.util.ToastUtil;

final class WorksHandler2 extends Handler {
	final UserSpace owner;

	WorksHandler2(UserSpace userspace) {
		owner = userspace;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		try {
			int i = message.what;
			LogUtils.logVerbose(owner.logTag, (new StringBuilder(
					"Works.nCommand-->")).append(i).toString());
			owner.songsRequested = true;
			UserSpace.unlockSongLoading(owner);
			if (owner.songLoadingView.getVisibility() == View.VISIBLE)
				owner.songLoadingView.setVisibility(View.GONE);
			owner.songRefresh.stopRefresh();
			owner.songRefresh.stopLoadMore();
			switch (i) {
			default:
				ToastUtil.showErrorToast(owner.context, i);
				break;

			case 20099:
				// An arg1 of 0 forces a replace. Otherwise songsLoaded decides between append and
				// replace; SecondTabLoadMoreListener sets it and SecondTabRefreshListener clears
				// it.
				if (message.arg1 == 0) {
					UserSpace.showSongs(owner, (ArrayList) message.obj);
				} else if (owner.songsLoaded) {
					UserSpace.appendSongs(owner, (ArrayList) message.obj);
				} else {
					UserSpace.showSongs(owner, (ArrayList) message.obj);
				}
				break;

			case 50001:
				if (null != owner.songAdapter)
					owner.songAdapter.notifyDataSetChanged();
				break;
			}
		} catch (Exception exception) {
			LogUtils.logException(exception);
		}
	}
}
