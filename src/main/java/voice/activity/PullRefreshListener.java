/*
 * On pull-to-refresh, clears both works flags so the reply replaces the list. It resets paging,
 * which means the work page on the user's own space and a cursor set to now elsewhere, then
 * requests works again.
 */
package voice.activity;

import voice.view.VoiceCallback;

final class PullRefreshListener implements VoiceCallback {
	final UserSpace owner;

	PullRefreshListener(UserSpace userspace) {
		owner = userspace;
	}

	@Override
	public final void onComplete() {
		owner.worksLoaded = false;
		owner.worksForceLoad = false;
		if (owner.isSelf)
			UserSpace.resetWorkPage(owner);
		else
			owner.worksCursor = System.currentTimeMillis();
		UserSpace.requestWorks(owner, false, false);
	}
}
