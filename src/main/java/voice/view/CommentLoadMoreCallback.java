package voice.view;

/**
 * Asked by a LoadMoreListView to load the next page.
 */
public interface CommentLoadMoreCallback {
	/**
	 * Called on the main thread; the list's spinner shows until onLoadMoreComplete or
	 * setNoMoreData.
	 */
	void onLoadMore();
}
