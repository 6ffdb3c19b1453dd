package myinfo.profile;

import voice.entity.LocalUsers;
import voice.view.PlayerCallback;

/** Load-more at the list's end: asks for the items after the ones shown, which WorkListHandler appends. */
final class LoadMoreCallback implements PlayerCallback {
    final WorkListView owner;

    LoadMoreCallback(WorkListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onTick() {
        // Load-more closes at once when the user is logged out, offline or a load is already
        // running, so the footer does not stay spinning.
        if (!LocalUsers.isLoggedIn() || owner.loading || owner.isOffline()) {
            owner.refreshLayout.stopLoadMore();
            return;
        }
        owner.loadingMore = true;
        // begin is 1-based over items, so the next page starts after the rows shown.
        owner.page = owner.adapter.getCount() + 1;
        // With 20 rows shown, page is 21 when loadData runs.
        owner.loadData();
    }
}
