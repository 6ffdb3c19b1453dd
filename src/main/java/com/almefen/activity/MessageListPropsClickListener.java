/*
 * Opens the props message screen and marks props as read: the label is greyed to RGB 172,172,172,
 * the red dot is hidden, and the saved new-props pop count is reset to 0.
 */
package com.almefen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import voice.activity.PropsMsgActivity;
import voice.global.GlobalState;

final class MessageListPropsClickListener implements View.OnClickListener {
    final MessageListActivity activity;

    MessageListPropsClickListener(MessageListActivity paramMessageListActivity)
    {
      this.activity = paramMessageListActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, PropsMsgActivity.class));
        activity.propsText.setTextColor(Color.rgb(172, 172, 172));
        activity.propsRedDot.setVisibility(View.GONE);
        GlobalState.savePopCount(0, GlobalState.popNewPropKey);
    }
}
