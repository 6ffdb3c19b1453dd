/*
 * Close-button handler for LevelUpView. It removes the popup root from the activity's content
 * frame, hides it, and clears the level table.
 */
package voice.login;

import com.mobile.ktv.chang.R;

import android.view.View;
import android.view.ViewGroup;

final class LevelUpCloseListener implements View.OnClickListener {
	final LevelUpView owner;

	LevelUpCloseListener(LevelUpView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// Does nothing when the owner has no activity.
		if (owner.activity != null) {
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
