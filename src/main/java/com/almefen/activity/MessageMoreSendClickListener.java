/*
 * On leaving the more-messages screen, records targetId as the last seen message id under a key
 * chosen by msgType, then finishes the activity. Types 2, 3, 4 and 12 each have their own key, and
 * types 7 and 8 share the income key. Other types save nothing.
 */
package com.almefen.activity;

import android.view.View;

import voice.global.GlobalState;

final class MessageMoreSendClickListener implements View.OnClickListener {

    final MessageMoreActivity activity;

    MessageMoreSendClickListener(MessageMoreActivity paramMessageMoreActivity)
    {
      this.activity = paramMessageMoreActivity;
    }

    @Override
    public final void onClick(View paramView)
    {
      if (activity.msgType == 2)
        GlobalState.savePopMsgId(activity.targetId, GlobalState.messageRoomupFlagKey);
      if (activity.msgType == 3)
        GlobalState.savePopMsgId(activity.targetId, GlobalState.messageSystemFlagKey);
      if (activity.msgType == 4)
        GlobalState.savePopMsgId(activity.targetId, GlobalState.messageLvupFlagKey);
      if ((activity.msgType == 7) || (activity.msgType == 8))
      {
        // For income messages, the larger of lastSeenTime and targetId is saved, so the stored
        // mark is never lower than lastSeenTime. Example: lastSeenTime 500 and targetId 300 save
        // 500.
        if (GlobalState.lastSeenTime > activity.targetId)
          GlobalState.savePopMsgId(GlobalState.lastSeenTime, GlobalState.messageIncomeFlagKey);
        else
          GlobalState.savePopMsgId(activity.targetId, GlobalState.messageIncomeFlagKey);
      }
      if (activity.msgType == 12)
        GlobalState.savePopMsgId(activity.targetId, GlobalState.messageRedPacketFlagKey);
      activity.finish();
    }
}
