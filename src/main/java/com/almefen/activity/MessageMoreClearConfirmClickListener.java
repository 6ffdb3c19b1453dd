/*
 * Confirms clearing all messages by starting a DeleteMessageTask, then closes the dialog.
 */
package com.almefen.activity;

import android.view.View;

import com.almefen.network.message.DeleteMessageTask;

final class MessageMoreClearConfirmClickListener implements View.OnClickListener {
    final MessageMoreClearClickListener activity;

    MessageMoreClearConfirmClickListener(MessageMoreClearClickListener paramO)
    {
      this.activity = paramO;
    }

    @Override
    public final void onClick(View paramView) {
        // This call differs from the delete-selected path in three ways: it passes the string "0"
        // where that path passes encoded ids, the int 1 where it passes 0, and the activity's
        // context where it passes resultHandler.
        new DeleteMessageTask(this.activity.activity.activity.context, this.activity.activity.activity.currentUser.userId, "0", 1, this.activity.activity.activity.msgType).execute(new Void[0]);
        if (this.activity.activity.activity.dialog != null)
            this.activity.activity.activity.dialog.cancel();
    }
}
