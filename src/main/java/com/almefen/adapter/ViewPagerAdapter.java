/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each page is added to the container
 * on instantiate and removed on destroy, and the view itself is returned as the page key, which
 * isViewFromObject compares by identity.
 */
package com.almefen.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {
	private List<View> views;
	public ViewPagerAdapter() {
		super();
	}
	public ViewPagerAdapter(List<View> pageViews) {
		super();
		this.views = pageViews;
	}
	@Override
	public final void destroyItem(ViewGroup container, int position,
			Object object) {
		// Removes the same list entry that instantiateItem added, so each view is in the container
		// at most once.
		container.removeView(this.views.get(position));
	}
	@Override
	public final int getCount() {
		return this.views.size();
	}
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		container.addView(this.views.get(position), 0);
		return this.views.get(position);
	}
	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Identity works because instantiateItem returns the very view it added.
		return view == object;
	}
}
