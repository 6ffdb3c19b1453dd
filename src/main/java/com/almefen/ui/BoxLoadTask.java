/*
 * Refreshes the room list when the network is up. It scrolls to the top, starts a BoxRefreshTask
 * for the current user, and, if a room entry is pending, starts an EnterRoomTask that replies to
 * listHandler. When offline it only dismisses the loading dialog.
 */
package com.almefen.ui;

import voice.entity.LocalUsers;
import voice.global.AppStatus;

import com.almefen.network.task.BoxRefreshTask;
import com.almefen.network.task.EnterRoomTask;

public final class BoxLoadTask implements Runnable {
    final BoxListFragment host;
    public BoxLoadTask(BoxListFragment fragment) {
        host = fragment;
    }

    @Override
    public final void run() {
        if (host.isNetworkActive()) {
            host.scrollView.smoothScrollTo(0, 0);
            host.boxTask = new BoxRefreshTask(true, host.refreshHandler, host.currentUser.userId);
            host.boxTask.execute();
            if (AppStatus.pendingRoomId > 0) {
                // Stays 0 when no user is logged in, so the pending room is still requested.
                long userId = 0L;
                if (LocalUsers.isLoggedIn()) {
                    userId = LocalUsers.getCurrentUserId();
                }
                new EnterRoomTask(host.listHandler, userId, AppStatus.pendingRoomId).execute();
            }
        } else {
            host.dismissLoadingDialog();
        }
    }
}
