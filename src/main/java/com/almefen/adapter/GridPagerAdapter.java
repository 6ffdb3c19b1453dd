/*
 * Pages through a fixed list of prebuilt GridViews in a ViewPager. instantiateItem adds the
 * GridView for a position to the pager and returns that same view as the page key, and destroyItem
 * removes it again. isViewFromObject matches by identity, so each page object is its own view.
 */
package com.almefen.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import java.util.List;

public final class GridPagerAdapter extends PagerAdapter
{
  private Context context;
  private List<GridView> pages;

  public GridPagerAdapter(Context paramContext, List<GridView> paramList)
  {
    this.context = paramContext;
    this.pages = paramList;
  }

  public final void destroyItem(View paramView, int paramInt, Object paramObject)
  {
	  ((ViewPager)paramView).removeView((View)paramObject);
  }

  public final int getCount()
  {
    return this.pages.size();
  }

  public final Object instantiateItem(View paramView, int index)
  {
	  ((ViewPager)paramView).addView((View)this.pages.get(index));
    return this.pages.get(index);
  }

  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    return paramView == paramObject;
  }
}
