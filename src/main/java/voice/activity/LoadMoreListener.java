/*
 * On each load-more tick, sets worksForceLoad so that TrendsHandler appends the next page, then
 * requests that page.
 */
package voice.activity;

import voice.view.PlayerCallback;

final class LoadMoreListener implements PlayerCallback {
	final UserSpace owner;

	LoadMoreListener(UserSpace userspace) {
		owner = userspace;
	}

	@Override
	public final void onTick() {
		owner.worksForceLoad = true;
		UserSpace.loadMoreWorks(owner);
	}
}
