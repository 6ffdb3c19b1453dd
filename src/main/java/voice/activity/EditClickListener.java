/*
 * MySpace's profile button starts ProfileModify on top; MySpace itself is not finished and stays
 * beneath it.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the profile edit (the nickname).
 */
final class EditClickListener implements View.OnClickListener {
	final MySpace owner;

	EditClickListener(MySpace owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.startActivity(new Intent(owner, ProfileModify.class));
	}
}
