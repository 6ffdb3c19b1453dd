/*
 * Builds a swipeable gallery of the introduce pictures: each drawable in PAGES becomes one
 * full-page ImageView, and the list of views backs the pager through ViewListAdapter.
 */
package apk.update;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import voice.activity.BaseActivity;

/** What is new in this version: the introduce pictures, one page each, swiped through. */
public class Introduce extends BaseActivity {
	/**
	 * The array order is the swipe order, and each entry adds one page with no other change.
	 */
	private static final int[] PAGES = { R.drawable.introduce1, R.drawable.introduce2,
			R.drawable.introduce3, R.drawable.introduce4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_introduce);
		List<View> views = new ArrayList<View>();
		for (int page : PAGES) {
			ImageView image = new ImageView(this);
			// FIT_XY stretches each picture to fill the page, whatever its aspect ratio.
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setImageResource(page);
			views.add(image);
		}
		((ViewPager) findViewById(R.id.introduce_pager)).setAdapter(new ViewListAdapter(this, views));
	}
}
