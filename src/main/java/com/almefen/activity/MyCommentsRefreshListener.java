/*
 * Starts a comment load when the list asks for more. loadEnabled acts as a guard: it is cleared
 * before the request, so repeated triggers are ignored until a handler reply sets it back.
 */
package com.almefen.activity;

import com.almefen.network.task.CommentListTask;
import voice.util.NetworkState;
import voice.util.ToastUtil;
import voice.view.CommentLoadMoreCallback;

final class MyCommentsRefreshListener implements CommentLoadMoreCallback {

    final MyCommentsActivity activity;

    MyCommentsRefreshListener(MyCommentsActivity parama)
    {
      this.activity = parama;
    }

    @Override
    public final void onLoadMore() {
        if (activity.loadEnabled) {
            activity.loadEnabled = false;
            // Paging is reset and the loading indicator is started before the network check, so
            // both happen even when no request is sent.
            MyCommentsActivity.resetPaging(activity);
            activity.startLoading();
            if (NetworkState.isNetworkAvailable(activity)) {
                // The task reports its result to the activity's callbackHandler.
                activity.loadTask = new CommentListTask(activity.context, activity.user.userId, activity.callbackHandler);
                activity.loadTask.execute(new Void[0]);
                activity.loadEnabled = false;
            } else {
                // With no network no reply will come, so loadEnabled is restored to allow later triggers.
                activity.loadEnabled = true;
                ToastUtil.showToastText(activity, "网络不好啦");
            }
        }
    }
}
