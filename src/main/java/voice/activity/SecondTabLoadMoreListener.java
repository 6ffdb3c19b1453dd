/*
 * On load-more, sets songsLoaded so that WorksHandler2 appends the next page, then requests it.
 */
package voice.activity;

import voice.view.PlayerCallback;

final class SecondTabLoadMoreListener implements PlayerCallback {
	final UserSpace owner;

	SecondTabLoadMoreListener(UserSpace userspace) {
		owner = userspace;
	}

	@Override
	public final void onTick() {
		owner.songsLoaded = true;
		UserSpace.loadMoreSongs(owner);
	}
}
