package voice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A ListView that asks its CommentLoadMoreCallback for the next page when its last row comes into
 * view. It asks once per item count: a new request needs the list to have changed size, so an
 * empty or failed page never triggers a loop of requests. A list shorter than one page, or one
 * marked with setNoMoreData, asks for nothing.
 */
public class LoadMoreListView extends ListView {

	private CommentLoadMoreCallback loadMoreListener;
	/**
	 * 0 until set, which lets any non-empty list load more.
	 */
	private int pageSize;
	private boolean hasMore = true;
	// Item count when the last request was made; -1 when none is pending for this count.
	private int requestedCount = -1;
	private ProgressBar footerProgress;

	public LoadMoreListView(Context context) {
		super(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnLoadMoreListener(CommentLoadMoreCallback listener) {
		this.loadMoreListener = listener;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/** Adds a spinner row at the end that shows while a page is loading. */
	public void initFooter() {
		FrameLayout footer = new FrameLayout(getContext());
		footerProgress = new ProgressBar(getContext());
		footerProgress.setVisibility(GONE);
		footer.addView(footerProgress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		// Not selectable, and counted by getFooterViewsCount, so it stays out of the item count.
		addFooterView(footer, null, false);
	}

	/** Allows loading again, e.g. after the list was refreshed. */
	public void enableLoadMore() {
		hasMore = true;
		requestedCount = -1;
	}

	/** The requested page has arrived (or failed); hides the spinner. */
	public void onLoadMoreComplete() {
		// requestedCount stays set, so the same item count never asks twice.
		showProgress(false);
	}

	/** The last page has been loaded; no more requests are made. */
	public void setNoMoreData() {
		hasMore = false;
		showProgress(false);
	}

	private void showProgress(boolean show) {
		if (footerProgress != null) {
			footerProgress.setVisibility(show ? VISIBLE : GONE);
		}
	}

	// AbsListView calls this after every scroll and layout pass.
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Only the adapter's rows count; header and footer rows are excluded.
		int items = getCount() - getHeaderViewsCount() - getFooterViewsCount();
		if (loadMoreListener == null || !hasMore || items <= 0 || items < pageSize || items == requestedCount) {
			return;
		}
		// True once the last data row is visible or the list has scrolled past it.
		if (getLastVisiblePosition() >= getHeaderViewsCount() + items - 1) {
			// Set before posting, so further scroll events for this count return early.
			requestedCount = items;
			// Posted, because this may run inside a layout pass.
			post(new Runnable() {
				@Override
				public void run() {
					showProgress(true);
					loadMoreListener.onLoadMore();
				}
			});
		}
	}
}
