package voice.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The gift panel's pager; a plain support ViewPager.
 */
public class MyViewPage extends ViewPager {

	public MyViewPage(Context context) {
		super(context);
	}

	/**
	 * Used when inflating from layout XML.
	 */
	public MyViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
