/*
 * On pull-to-refresh of songs, resets the page and clears both song flags so the reply replaces
 * the list, then reloads songs.
 */
package voice.activity;

import voice.view.VoiceCallback;

final class SecondTabRefreshListener implements VoiceCallback {
	final UserSpace owner;

	SecondTabRefreshListener(UserSpace userspace) {
		owner = userspace;
	}

	@Override
	public final void onComplete() {
		UserSpace.resetSongPage(owner);
		owner.songsLoaded = false;
		owner.songsRequested = false;
		UserSpace.loadSongs(owner, false, false);
	}
}
