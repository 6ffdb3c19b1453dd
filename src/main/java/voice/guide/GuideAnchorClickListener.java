package voice.guide;

import android.view.View;

/**
 * First step: swaps anchor hints for target hints, then forwards the click to the real anchor
 * view.
 */
final class GuideAnchorClickListener implements View.OnClickListener {
	final GuideOverlayDialog owner;

	GuideAnchorClickListener(GuideOverlayDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// Target hints are only set up by the constructor when a target view was passed.
		if (owner.targetHintTop != null) {
			owner.targetHintTop.setVisibility(View.VISIBLE);
		}
		if (owner.targetHintBottom != null) {
			owner.targetHintBottom.setVisibility(View.VISIBLE);
		}
		owner.anchorHintTop.setVisibility(View.GONE);
		owner.anchorHintBottom.setVisibility(View.GONE);
		owner.anchorView.performClick();

		if (owner.onStepListener != null) {
			owner.onStepListener.onStep();
		}
	}
}
