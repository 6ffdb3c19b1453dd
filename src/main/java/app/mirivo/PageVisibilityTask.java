package app.mirivo;

import android.view.View;

/**
 * Shows or hides the page header and title bar for the page that was selected.
 */
final class PageVisibilityTask implements Runnable {

	private final int position;
	final PageChangeListener listener;
	
	PageVisibilityTask(PageChangeListener pageChangeListener, int position) {
		listener = pageChangeListener;
		this.position = position;
	}
	
	@Override
	public final void run() {
		
		// Page 1 hides the header; the title bar is hidden only while the comment input is not
		// visible, so an open input keeps it.
		if(position == 1){
			listener.owner.pageHeader.setVisibility(View.INVISIBLE);
			
			if(listener.owner.commentPanel.inputLayout != null && listener.owner.commentPanel.inputLayout.getVisibility() != View.VISIBLE){
				listener.owner.activity.titleLayout.setVisibility(View.GONE);
			}
		}else {
			listener.owner.pageHeader.setVisibility(View.VISIBLE);
			listener.owner.activity.titleLayout.setVisibility(View.VISIBLE);
		}
	}
}
