/*
 * Hands the tapped user to FollowsListActivity.onUserPicked, so AtPerson's override of it gets the
 * same mapping.
 */
package voice.activity;

import android.view.View;
import android.widget.AdapterView;

/** Row 0 is the title; row n is user n-1. */
final class FollowsItemClickListener implements AdapterView.OnItemClickListener {
	final FollowsListActivity owner;

	FollowsItemClickListener(FollowsListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps on the title row do nothing; for example, position 3 picks users.get(2).
		if (position > 0) {
			owner.onUserPicked(owner.users.get(position - 1));
		}
	}
}
