/*
 * Pages a fixed list of GridViews in a ViewPager. Each page's GridView is both the added child and
 * the key object, so isViewFromObject is an identity test.
 */
package room.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import java.util.List;

public final class GridPagerAdapter extends PagerAdapter {
	private List<GridView> pages;
	private Context context;

	public GridPagerAdapter(Context context, List<GridView> list) {
		this.pages = list;
		this.context = context;
	}
	/**
	 * Removes the view that instantiateItem added for this position.
	 */
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
	public final int getCount() {
		return pages.size();
	}
	/**
	 * The page list must hold at least getCount entries, since position indexes it directly.
	 */
	public Object instantiateItem(View container, int position) {
		((ViewPager) container ).addView(pages.get(position));
		return pages.get(position);
	}
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
