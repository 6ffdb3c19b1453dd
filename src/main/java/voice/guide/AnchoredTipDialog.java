/*
 * Tip dialog that moves one of its layout views over an anchor view. It shifts that view's margins
 * by the anchor's screen position and narrows it to the anchor's width.
 */
package voice.guide;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

public final class AnchoredTipDialog extends TipDialog {
	private View anchorView;
	private Activity activity;

	public AnchoredTipDialog(Activity activity, View anchorView) {
		super(activity, 2130903214);
		this.anchorView = anchorView;
		this.activity = activity;
		// The superclass constructor already calls bindButton while anchorView is still null, so
		// only the button is bound then. This second call does the positioning and binds the
		// confirm button again.
		bindButton();
	}

	@Override
	public final void bindButton() {
		super.bindButton();
		if (this.anchorView != null) {
			View layout = this.findViewById(2131362786);

			// Screen Offset
			View targetView = anchorView;
			int[] location = new int[2];
			targetView.getLocationOnScreen(location);

			Rect frame = new Rect();
			this.activity.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);

			int statusHeight = frame.top;

			location[0] = location[0] >= 0 ? location[0] : 0;
			int[] offset = new int[] { location[0],
					location[1] - statusHeight };

			RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) layout
					.getLayoutParams();
			// Width is the anchor width minus the existing left margin and 4dp rounded to pixels.
			// At density 2, a 300px anchor with a 20px margin gives 300 - 20 - 8 = 272.
			rp.width = anchorView.getWidth()
					- rp.leftMargin
					- (int) ((this.activity.getResources().getDisplayMetrics().density
							* 4 + 0.5f));
			rp.leftMargin += offset[0];
			rp.topMargin += offset[1];
			layout.setLayoutParams(rp);
		}
	}
}
