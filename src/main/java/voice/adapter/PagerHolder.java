/*
 * Bundles a ViewPager and its PageIndicator with the WorkAdapter2 that built it; only the adapter
 * is set by the constructor.
 */
package voice.adapter;

import android.support.v4.view.ViewPager;

import voice.propsbag.PageIndicator;

final class PagerHolder {

	final WorkAdapter2 adapter;
	
	PagerHolder(WorkAdapter2 workAdapter2){
		adapter = workAdapter2;
	}
	
	ViewPager pager;
	
	/**
	 * view pager indicator
	 */
	
	PageIndicator indicator;
	
}
