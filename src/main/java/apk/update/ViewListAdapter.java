/*
 * Serves a fixed list of pre-built pages to a pager. Each position maps to the view at the same
 * index, which is added to the container when the page is created and removed when it is
 * destroyed. The view itself is the page key, so isViewFromObject compares by identity.
 */
package apk.update;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

final class ViewListAdapter extends PagerAdapter {
	final Introduce introduce;
	private List<View> views;
	
	public ViewListAdapter(Introduce mIntroduce, List<View> views){
		this.introduce = mIntroduce;
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The returned view is the key that isViewFromObject later matches against the shown view.
		container.addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}
}
