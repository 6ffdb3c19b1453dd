/*
 * A load-more callback for the user list that passes each request to
 * UserListManager.loadMoreUsers.
 */
package room.util;

import voice.view.CommentLoadMoreCallback;

/**
 * 用户列表加载更多的回调
 */
final class RefreshCallback implements CommentLoadMoreCallback {

	final UserListManager owner;

	RefreshCallback(UserListManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onLoadMore() {
		owner.loadMoreUsers();
	}
}
