/*
 * Holds the KTVTopicListSong screen it was built for, and a click on its view finishes that
 * screen.
 */
package voice.activity;

import android.view.View;

/** Closes the topic's song list. */
final class KTVTopicCloseListener implements View.OnClickListener {
	final KTVTopicListSong owner;

	KTVTopicCloseListener(KTVTopicListSong owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
