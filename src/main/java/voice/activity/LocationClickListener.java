package voice.activity;

import android.content.Intent;
import android.view.View;

import com.almefen.activity.LocationActivity;

/**
 * Opens location picking from the location bar of the space header.
 */
final class LocationClickListener implements View.OnClickListener {
	final MySpace owner;

	LocationClickListener(MySpace owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// This uses startActivity, not startActivityForResult, so MySpace gets no result back from
		// the picker.
		owner.startActivity(new Intent(owner, LocationActivity.class));
	}
}
