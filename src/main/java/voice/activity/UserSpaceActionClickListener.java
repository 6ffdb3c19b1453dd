/*
 * Click handler that calls exitSpace on the owning UserSpace screen.
 */
package voice.activity;

import android.view.View;

final class UserSpaceActionClickListener implements View.OnClickListener {
	final UserSpace owner;
	@Override
	public void onClick(View v) {
		owner.exitSpace();
	}
	UserSpaceActionClickListener(UserSpace owner) {
		this.owner = owner;
	}

}
