/*
 * Reacts to page selection in the pager. It records the new page on the controller, refreshes the
 * indicator and notifies the controller at once, while a posted PageVisibilityTask applies header
 * and title visibility 20 ms later.
 */
package app.mirivo;

import android.os.Handler;
import android.support.v4.view.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {

	final MiriVoPagerController owner;
	
	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}
	
	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
		
	}
	
	@Override
	public final void onPageSelected(int position) {
		new Handler().postDelayed(new PageVisibilityTask(this, position), 20);
		owner.currentPage = position;

		owner.updatePageIndicator();
		owner.onPageChanged();
	}
	
	public PageChangeListener(MiriVoPagerController controller) {
		owner = controller;
	}
}
