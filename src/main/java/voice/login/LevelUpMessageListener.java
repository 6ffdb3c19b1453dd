/*
 * Message-button handler for LevelUpView. It opens MessageListActivity, then removes and hides the
 * popup and clears the level table.
 */
package voice.login;

import com.mobile.ktv.chang.R;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.almefen.activity.MessageListActivity;

final class LevelUpMessageListener implements View.OnClickListener {
	final LevelUpView owner;

	LevelUpMessageListener(LevelUpView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// Ignores a click less than or exactly one second after the last accepted one, using the
		// owner's lastClickTime.
		if (System.currentTimeMillis() - owner.lastClickTime > 1000) {
			owner.lastClickTime = System.currentTimeMillis();
			if (owner.activity != null) {
				Intent mIntent = new Intent(owner.activity,
						MessageListActivity.class);
				owner.activity.startActivity(mIntent);
				((ViewGroup) owner.activity.findViewById(android.R.id.content))
						.removeView(owner.rootView);
				if (owner.rootView != null) {
					owner.rootView.setVisibility(View.GONE);
				}
				if (owner.levelExpTable != null) {
					owner.levelExpTable.clear();
				}
			}
		}
	}
}
