/*
 * Load-more callback. It sets loadingMore before requesting the next page, so the handler appends
 * the result instead of replacing the list.
 */
package com.almefen.activity;

import voice.view.PlayerCallback;

final class MessageMoreLoadListener implements PlayerCallback {
    final MessageMoreActivity activity;

    MessageMoreLoadListener(MessageMoreActivity paramMessageMoreActivity)
    {
      this.activity = paramMessageMoreActivity;
    }

    @Override
    public final void onTick() {
        activity.loadingMore = true;
        MessageMoreActivity.loadMoreMessages(activity);
    }
}
