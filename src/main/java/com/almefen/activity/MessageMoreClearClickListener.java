/*
 * Asks for confirmation before clearing all messages. The dialog's confirm and cancel buttons are
 * wired to listeners that hold this object.
 */
package com.almefen.activity;

import android.view.View;

import voice.util.DialogFactory;

final class MessageMoreClearClickListener implements View.OnClickListener {
    final MessageMoreEditClickListener activity;

    MessageMoreClearClickListener(MessageMoreEditClickListener paramO)
    {
      this.activity = paramO;
    }

    @Override
    public final void onClick(View paramView)
    {
      // Nothing is shown when there is no adapter or no messages. The dialog is stored on the
      // activity so that either button can cancel it.
      if ((activity.activity.adapter != null) && (activity.activity.messages.size() > 0))
        activity.activity.dialog = DialogFactory.showMessageWithActions(activity.activity, "所有消息将会全部清空", new MessageMoreClearConfirmClickListener(this), new MessageMoreClearCancelClickListener(this));
    }
}
