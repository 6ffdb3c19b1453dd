package voice.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The four pages of MySpace (works, photos, favourites, achievements) from owner.pageViews; each
 * page view is its own key object.
 */
final class PageAdapter extends PagerAdapter {
	final MySpace owner;

	PageAdapter(MySpace owner) {
		this.owner = owner;
	}

	/**
	 * Pages are added and removed by position, so pageViews must keep its order while the pager
	 * shows it.
	 */
	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(owner.pageViews.get(position));
	}

	@Override
	public final int getCount() {
		// The page count follows pageViews. After pageViews changes, notifyDataSetChanged must be
		// called.
		return owner.pageViews.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(owner.pageViews.get(position));
		// The view itself is the key object, which isViewFromObject compares by identity.
		return owner.pageViews.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
