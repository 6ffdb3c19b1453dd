/*
 * Applies, on a delayed run, header and title-bar visibility for the page index captured when it
 * was posted, not the controller's current page.
 */
package app.mirivo;

import android.view.View;

final class PageVisibilityTask implements Runnable {

	private final int position;
	final PageChangeListener listener;
	
	PageVisibilityTask(PageChangeListener pageChangeListener, int position) {
		listener = pageChangeListener;
		this.position = position;
	}
	
	@Override
	public final void run() {
		
		// Page 1 hides the header and the title bar.
		if(position == 1){
			// INVISIBLE keeps the header's space in the layout, while GONE removes the title bar's
			// space.
			listener.owner.pageHeader.setVisibility(View.INVISIBLE);
			
			listener.owner.activity.titleLayout.setVisibility(View.GONE);
		}else {
			listener.owner.pageHeader.setVisibility(View.VISIBLE);
			listener.owner.activity.titleLayout.setVisibility(View.VISIBLE);
		}
	}
}
