/*
 * Guide dialog that places one hint image over an anchor view and another over a target view,
 * using each view's on-screen position. Clicking the anchor hint hides the anchor hints, shows the
 * target hints, forwards the click to the real anchor view and fires onStepListener if set.
 * Clicking the target hint runs onCloseListener and dismisses. The click listeners read the
 * package-private hint fields and callbacks directly, so a callback must be assigned before the
 * click it serves.
 */
package voice.guide;

import com.mobile.ktv.chang.R;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class GuideOverlayDialog extends Dialog {
	private View targetView;
	View anchorView;
	private Activity activity;

	ImageView targetHintTop;
	ImageView targetHintBottom;
	ImageView anchorHintTop;
	ImageView anchorHintBottom;
	GuideCallback onCloseListener;
	GuideCallback onStepListener;

	public GuideOverlayDialog(Activity activity, View anchorView,
			View targetView) {
		super(activity, R.style.custom_dialog);
		this.setContentView(R.layout.dialog_guide_multiview);
		this.anchorView = anchorView;
		this.targetView = targetView;
		this.activity = activity;
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(true);

		// Each hint pair is looked up and wired only when its view was passed. A null anchor or
		// target leaves those hint fields null.
		if (this.anchorView != null) {
			anchorHintTop = (ImageView) this
					.findViewById(R.id.guide_dialog_top_anchor);
			int[] offset = computeScreenOffset(this.anchorView);

			RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) anchorHintTop
					.getLayoutParams();
			// The screen offset is added to the margins already set in the layout, so those
			// margins act as a fixed nudge from the anchor's top-left corner.
			rp.leftMargin += offset[0];
			rp.topMargin += offset[1];
			anchorHintTop.setLayoutParams(rp);
			anchorHintTop.setOnClickListener(new GuideAnchorClickListener(this));

			anchorHintBottom = (ImageView) this
					.findViewById(R.id.guide_dialog_bottom_anchor);
		}

		if (this.targetView != null) {
			targetHintTop = (ImageView) this
					.findViewById(R.id.guide_dialog_top);

			int[] offset = computeScreenOffset(this.targetView);
			ViewGroup.LayoutParams targetLp = targetView.getLayoutParams();
			RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) targetHintTop
					.getLayoutParams();
			// Centres the hint over the target. A target at x 100 and width 200 with a hint 80
			// wide gives 100 + (200 - 80) / 2 = 160.
			rp.leftMargin = offset[0] + (targetLp.width - rp.width) / 2;
			rp.topMargin = offset[1] + (targetLp.height - rp.height) / 2;
			targetHintTop.setLayoutParams(rp);
			targetHintTop.setOnClickListener(new GuideCloseClickListener(this));

			targetHintBottom = (ImageView) this
					.findViewById(R.id.guide_dialog_bottom);
		}
	}

	/**
	 * Screen Offset
	 * */
	private int[] computeScreenOffset(View targetView) {
		// Returns the view's screen position as {x, y}, with x clamped at 0 and y measured from
		// the top of the window's visible frame. On-screen (-10, 300) with a frame top of 50 gives
		// (0, 250).
		int[] location = new int[2];
		targetView.getLocationOnScreen(location);

		Rect frame = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);

		int statusHeight = frame.top;

		location[0] = location[0] >= 0 ? location[0] : 0;
		location[1] = location[1] - statusHeight;

		return location;
	}

	public final void setOnCloseListener(GuideCallback onCloseListener) {
		this.onCloseListener = onCloseListener;
	}

}
