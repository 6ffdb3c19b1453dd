/*
 * Close button handler that finishes the SimpleBrowse activity with no further checks.
 */
package voice.activity;

import android.view.View;

final class BrowseCloseClickListener implements View.OnClickListener {
	final SimpleBrowse owner;
	@Override
	public void onClick(View v) {
		owner.finish();
	}
	BrowseCloseClickListener(SimpleBrowse owner) {
		this.owner = owner;
	}

}
