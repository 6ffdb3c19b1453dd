/*
 * Forwards every scroll of this ScrollView to an optional ScrollListener, passing only the new
 * vertical offset.
 */
package voice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its vertical scroll position to a ScrollListener.
 */
public class OutScrollView extends ScrollView {

	private ScrollListener scrollListener;

	public OutScrollView(Context context) {
		super(context);
	}

	public OutScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(ScrollListener listener) {
		this.scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no listener set, scrolling works as usual; the listener's boolean result is
		// ignored.
		if (this.scrollListener != null) {
			this.scrollListener.onScroll(t);
		}
	}
}
