/*
 * Load-more callback for the gift list. It logs the trigger under the activity's logTag and asks
 * the activity for the next page.
 */
package com.almefen.activity;

import voice.global.LogUtils;
import voice.view.CommentLoadMoreCallback;

final class MyGiftLoadListener implements CommentLoadMoreCallback {
    final MyGiftActivity activity;

    MyGiftLoadListener(MyGiftActivity parama)
    {
      this.activity = parama;
    }

    @Override
    public final void onLoadMore() {
        LogUtils.logInfo(activity.logTag, "触发加载下一页");
        activity.loadNextPage();
    }
}
