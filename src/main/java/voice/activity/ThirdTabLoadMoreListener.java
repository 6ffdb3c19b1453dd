/*
 * On load-more, sets favForceLoad so that FavoriteHandler appends the next page, then requests
 * more favorites.
 */
package voice.activity;

import voice.view.PlayerCallback;

final class ThirdTabLoadMoreListener implements PlayerCallback {
	final UserSpace owner;

	ThirdTabLoadMoreListener(UserSpace userspace) {
		owner = userspace;
	}

	@Override
	public final void onTick() {
		owner.favForceLoad = true;
		UserSpace.loadMoreFavs(owner);
	}
}
