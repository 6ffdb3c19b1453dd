/*
 * Pages a ViewPager through a prebuilt list of grid views: each page's view is added to the pager
 * when instantiated, removed when destroyed, and serves as its own page key.
 */
package voice.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import voice.view.GridViewWithOutScroller;

public final class GridPagerAdapter extends PagerAdapter 
{
	ArrayList<GridViewWithOutScroller> views;
	
	public GridPagerAdapter(ArrayList<GridViewWithOutScroller> grids)
	{
		// Holds the caller's list object itself, so page order and count follow that list.
		views = grids;
	}
	
	public final void destroyItem(View container, int position, Object object) 
	{
		((ViewPager)container).removeView(views.get(position));
	}
	
	public final int getCount() 
	{
		return views.size();
	}

	public final Object instantiateItem(ViewGroup container, int position) 
	{
		((ViewPager)container).addView(views.get(position));
		// The view is returned as the page key, which is why isViewFromObject can compare by
		// identity.
		return views.get(position);
	}

	public final boolean isViewFromObject(View view, Object object) 
	{
		return view == object;
	}
}
