/*
 * Handles pull-to-refresh on the box hall. With a network up, it scrolls to the top, re-registers
 * the friends listener and starts a BoxRefreshTask that reports to refreshHandler. Offline, it
 * stops the refresh animation and shows an error toast.
 */
package com.almefen.ui;

import android.view.View;

import com.almefen.network.task.BoxRefreshTask;

import voice.global.LogUtils;
import voice.util.NetworkState;
import voice.util.ToastUtil;
import voice.view.VoiceCallback;

final class BoxRefreshListener implements VoiceCallback {

    private final BoxListFragment fragment;

    BoxRefreshListener(BoxListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete() {
        boolean disconnected = false;
        // The empty view is set here directly rather than through isNetworkActive, because the
        // offline path hides it again after stopping the refresh.
        if (!NetworkState.isNetworkAvailable(fragment.activity)) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            disconnected = true;
        } else {
            fragment.emptyView.setVisibility(View.GONE);
        }

        if (!disconnected) {
            fragment.scrollView.smoothScrollTo(0, 0);

            fragment.loadFriendBoxes();

            LogUtils.logVerbose(fragment.logTag, "boxLayout 下拉刷新监听.");
            // The new task is stored in the fragment's boxTask, so onDestroy cancels this one.
            fragment.boxTask = new BoxRefreshTask(false, fragment.refreshHandler,
                    fragment.currentUser.userId);
            fragment.boxTask.execute();
        } else {
            fragment.refreshLayout.stopRefresh();
            fragment.emptyView.setVisibility(View.GONE);

            ToastUtil.showErrorToast(fragment.getActivity(), 2131165303);
        }
    }

}
