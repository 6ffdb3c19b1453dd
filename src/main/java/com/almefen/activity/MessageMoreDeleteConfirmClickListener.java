/*
 * Confirms deletion of the selected messages by starting a DeleteMessageTask and closing the
 * dialog. The task is given the activity's resultHandler.
 */
package com.almefen.activity;

import android.view.View;

import com.almefen.network.message.DeleteMessageTask;

import java.net.URLEncoder;
import voice.global.LogUtils;

final class MessageMoreDeleteConfirmClickListener implements View.OnClickListener {

    final MessageMoreEditClickListener activity;

    MessageMoreDeleteConfirmClickListener(MessageMoreEditClickListener paramO)
    {
      this.activity = paramO;
    }

    @Override
    public final void onClick(View paramView) {
        // The selected ids are joined by LogUtils.joinLongList and URL-encoded before sending. The
        // one-argument URLEncoder.encode uses the platform default charset.
        new DeleteMessageTask(activity.activity.resultHandler, activity.activity.currentUser.userId,
                URLEncoder.encode(LogUtils.joinLongList(activity.activity.adapter.selectedIds)),
                0, activity.activity.msgType).execute(new Void[0]);

        if (activity.activity.dialog != null)
            activity.activity.dialog.cancel();
    }
}
