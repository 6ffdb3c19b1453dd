/*
 * Serves UserSpace's prebuilt pageViews to the ViewPager. Each page object is the view itself: it
 * is added on instantiate and removed on destroy, and the page count is the list size.
 */
package voice.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class UserSpacePagerAdapter extends PagerAdapter {
	final UserSpace owner;

	UserSpacePagerAdapter(UserSpace userspace) {
		owner = userspace;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) owner.pageViews.get(position));
	}

	@Override
	public final int getCount() {
		return owner.pageViews.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) owner.pageViews.get(position));
		return owner.pageViews.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the same view it added to the
		// container.
		return view == object;
	}
}
