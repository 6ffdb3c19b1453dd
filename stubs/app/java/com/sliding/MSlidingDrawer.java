// Stand-in for the sliding-drawer view of the com.sliding UI library (com.sliding.MSlidingDrawer),
// which no Maven registry serves.
package com.sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A drawer: its first child is the handle, the children after it are the content, which the
 * drawer shows (open) or hides (closed).
 */
public class MSlidingDrawer extends FrameLayout {
	private boolean open = true;

	public MSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Makes a tap on the handle open or close the drawer. */
	public void setup() {
		if (getChildCount() > 0) {
			getChildAt(0).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showContent(!open);
				}
			});
		}
	}

	/** Closes the drawer: the content is hidden. */
	public void close() {
		showContent(false);
	}

	private void showContent(boolean show) {
		open = show;
		for (int i = 1; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(show ? VISIBLE : GONE);
		}
	}
}
