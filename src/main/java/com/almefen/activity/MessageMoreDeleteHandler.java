/*
 * Reacts to the result of a delete request on the more-messages screen. Every message first hides
 * the progress view and stops the list's refresh and load-more indicators. Code 20225 then leaves
 * edit mode and shows a deleted-successfully toast; any other code shows an error toast for that
 * code.
 */
package com.almefen.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import voice.util.ToastUtil;

final class MessageMoreDeleteHandler extends Handler {
    final MessageMoreActivity activity;

    MessageMoreDeleteHandler(MessageMoreActivity paramMessageMoreActivity)
    {
      this.activity = paramMessageMoreActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage)
    {
      super.handleMessage(paramMessage);
      try
      {
        int i = paramMessage.what;
        if (activity.progressView.getVisibility() == View.VISIBLE)
          activity.progressView.setVisibility(View.GONE);
        activity.loadingDialog.stopRefresh();
        activity.loadingDialog.stopLoadMore();
        switch (i)
        {
        default:
          ToastUtil.showErrorToast(activity, i);
          return;
        case 20225:
        }
        // Restores the normal title and removes the bottom padding that was added while the select
        // bar showed.
        activity.titleView.setText(activity.getString(2131165747));
        MessageMoreActivity.refreshEditMode(activity);
        activity.selectBar.setVisibility(View.GONE);
        activity.listContainer.setPadding(0, 0, 0, 0);
        ToastUtil.showToastText(activity, "删除消息成功！");
      }
      catch (Exception localException)
      {
      }
    }
}
