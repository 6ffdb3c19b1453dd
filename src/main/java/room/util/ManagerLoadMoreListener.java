/*
 * Forwards the manager list's load-more request to UserListManager.loadMoreManagers, which appends
 * the next page.
 */
package room.util;

import voice.view.CommentLoadMoreCallback;

final class ManagerLoadMoreListener implements CommentLoadMoreCallback {
	final UserListManager owner;

	ManagerLoadMoreListener(UserListManager the) {
		owner = the;
	}

	@Override
	public final void onLoadMore() {
		owner.loadMoreManagers(); // 加载更多
	}
}
