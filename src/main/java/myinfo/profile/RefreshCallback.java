/*
 * Runs when the work list is pulled to refresh. For a logged-out user it just ends the refresh;
 * otherwise it resets paging to page 1 and, when online, loads the data again.
 */
package myinfo.profile;

import android.view.View;

import voice.entity.LocalUsers;
import voice.view.VoiceCallback;

final class RefreshCallback implements VoiceCallback { //NO_UCD (use default)
    final WorkListView owner;

    RefreshCallback(WorkListView owner) { // NO_UCD (use default)
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
        if (!LocalUsers.isLoggedIn()) {
            // 用户没有登录 禁止下拉刷新
            owner.refreshLayout.stopRefresh();
            owner.refreshLayout.stopLoadMore();
        } else {
            // reset data
            owner.page = 1;
            // Clearing loadingMore makes WorkListHandler replace the list instead of appending the
            // reply.
            owner.loadingMore = false;
            // 显示data loading
            owner.loadingView.setVisibility(View.VISIBLE);
            if (!owner.isOffline()) {
                // loadData returns at once while a load is in flight; the spinner is then hidden
                // when that load's reply arrives.
                owner.loadData();
            } else {
                // 刷新完成
                owner.refreshLayout.stopRefresh();
                owner.refreshLayout.stopLoadMore();
                // 隐藏data loading
                owner.loadingView.setVisibility(View.GONE);
            }
        }
    }
}
