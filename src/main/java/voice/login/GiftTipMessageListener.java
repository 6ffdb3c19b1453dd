/*
 * Message-button handler for GiftTipView. It opens MessageListActivity, then tears the popup down
 * in the same way as the close button.
 */
package voice.login;

import com.mobile.ktv.chang.R;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.almefen.activity.MessageListActivity;

final class GiftTipMessageListener implements View.OnClickListener {
	final GiftTipView owner;

	GiftTipMessageListener(GiftTipView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// Drops clicks that come less than or exactly one second after the last accepted one, so a
		// double tap starts the activity once. The timestamp lives on the owner.
		if (System.currentTimeMillis() - owner.lastClickTime > 1000) {
			owner.lastClickTime = System.currentTimeMillis();
			Intent mIntent = new Intent(owner.activity,
					MessageListActivity.class);
			owner.activity.startActivity(mIntent);
			((ViewGroup) owner.activity.findViewById(android.R.id.content))
					.removeView(owner.rootView);
			owner.rootView.setVisibility(View.GONE);
			owner.info = null;
			if (owner.items != null) {
				owner.items.clear();
			}
		}
	}
}
