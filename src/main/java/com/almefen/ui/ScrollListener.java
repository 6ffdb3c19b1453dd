/*
 * Watches scrolling only to run a one-time step. Once the adapter reports four view types, it
 * tells the Home activity the list is shown and registers the first visible row as an ignored
 * view.
 */
package com.almefen.ui;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {

	final WorkListFragment fragment;

	ScrollListener(WorkListFragment fm) {
		fragment = fm;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (!fragment.scrollLoaded && fragment.adapter != null
				&& fragment.adapter.getViewTypeCount() == 4) {
			fragment.scrollLoaded = true;
			fragment.activity.onListShown();
			fragment.activity
					.addIgnoredAboveView(fragment.listView.getChildAt(0));
		}
	}
}
