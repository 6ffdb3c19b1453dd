/*
 * Opens MySpace from the message list. It then resets the stored new-works pop count to 0 and
 * hides the My Space red dot, so the badge is cleared after the visit.
 */
package com.almefen.activity;

import android.content.Intent;
import android.view.View;

import voice.activity.MySpace;
import voice.global.GlobalState;

final class MessageListMySpaceClickListener implements View.OnClickListener {
    final MessageListActivity activity;

    MessageListMySpaceClickListener(MessageListActivity paramMessageListActivity)
    {
      this.activity = paramMessageListActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent localIntent = new Intent(activity, MySpace.class);
        activity.startActivity(localIntent);
        GlobalState.savePopCount(0, GlobalState.popNewWorksKey);
        activity.mySpaceRedDot.setVisibility(View.GONE);
    }
}
