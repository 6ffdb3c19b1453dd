/*
 * Click handler for the guide overlay's target hint. It runs the owner's close callback if one is
 * set, then dismisses the overlay.
 */
package voice.guide;

import android.view.View;

final class GuideCloseClickListener implements View.OnClickListener {
	final GuideOverlayDialog owner;

	GuideCloseClickListener(GuideOverlayDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.onCloseListener != null) {
			owner.onCloseListener.onStep();
		}
		owner.dismiss();
	}
}
