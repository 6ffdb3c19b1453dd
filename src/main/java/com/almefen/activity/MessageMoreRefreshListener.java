/*
 * Pull-to-refresh callback. It clears loadingMore so the handler replaces the list with the
 * reloaded page, then refreshes the activity's edit mode.
 */
package com.almefen.activity;

import voice.view.VoiceCallback;

final class MessageMoreRefreshListener implements VoiceCallback {
    final MessageMoreActivity activity;

    MessageMoreRefreshListener(MessageMoreActivity paramMessageMoreActivity)
    {
      this.activity = paramMessageMoreActivity;
    }

    @Override
    public final void onComplete() {
        activity.loadingMore = false;
        MessageMoreActivity.reloadMessages(activity);
        MessageMoreActivity.refreshEditMode(activity);
    }
}
