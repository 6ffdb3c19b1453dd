/*
 * Close-button handler for GiftTipView. It removes the root view from the activity's content
 * frame, hides it, drops the upgrade info, and empties the power list, which is the list taken
 * from that info.
 */
package voice.login;

import com.mobile.ktv.chang.R;

import android.view.View;
import android.view.ViewGroup;

final class GiftTipCloseListener implements View.OnClickListener {
	final GiftTipView owner;

	GiftTipCloseListener(GiftTipView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		((ViewGroup) owner.activity.findViewById(android.R.id.content))
				.removeView(owner.rootView);
		owner.rootView.setVisibility(View.GONE);
		owner.info = null;
		if (owner.items != null) {
			owner.items.clear();
		}
	}
}
