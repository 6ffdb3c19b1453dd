/*
 * On pull-to-refresh of favorites, resets the page and clears favForceLoad so the reply replaces
 * the list, then reloads.
 */
package voice.activity;

import voice.view.VoiceCallback;

final class ThirdTabRefreshListener implements VoiceCallback {
	final UserSpace owner;

	ThirdTabRefreshListener(UserSpace userspace) {
		owner = userspace;
	}

	@Override
	public final void onComplete() {
		UserSpace.resetFavPage(owner);
		owner.favForceLoad = false;
		UserSpace.loadFavs(owner, false, false);
	}
}
