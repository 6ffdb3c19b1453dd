/*
 * Handles list and delete results for the more-messages screen. Every message first hides the
 * progress view and stops refresh and load-more. Codes 20176 and 20202 carry a message list, 20225
 * reports a delete, and any other code is shown as an error toast.
 */
package com.almefen.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almefen.adapter.MessageAdapter2;
import com.almefen.model.Message2;
import voice.util.ToastUtil;

import java.util.List;

final class MessageMoreHandler extends Handler {
    final MessageMoreActivity activity;

    MessageMoreHandler(MessageMoreActivity paramMessageMoreActivity)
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
        case 20176:
        case 20202:
          // When arg1 is 0, or during a refresh where loadingMore is false, setMessageList
          // replaces the list. Only a load-more with a nonzero arg1 appends. Example: arg1 1 with
          // loadingMore true appends the page.
          if (paramMessage.arg1 == 0)
            MessageMoreActivity.setMessageList(activity, (List)paramMessage.obj);
          else if (!activity.loadingMore)
            MessageMoreActivity.setMessageList(activity, (List)paramMessage.obj);
          else
            activity.appendMessages((List)paramMessage.obj);
          return;
        case 20225:
        }
        // remove every selected message from the list, then report and refresh
        for (int j = 0; ; j++)
        {
          // The loop ends once every selected id has been processed. The exit branch then reports
          // success and redraws the list.
          if (j >= activity.adapter.selectedIds.size())
          {
            ToastUtil.showToastText(activity, "删除消息成功！");
            if ((activity.messages != null) && (!activity.messages.isEmpty()))
            {
              // A fresh MessageAdapter2 is built over the trimmed list, but only when an adapter
              // already exists.
              if (activity.adapter != null)
              {
                activity.adapter = new MessageAdapter2(activity, activity.messages);
                activity.listView.setAdapter(activity.adapter);
              }
              return;
            }
            // When no messages are left, the activity's empty-list handling runs and emptyView is
            // hidden.
            activity.onMessagesEmpty();
            activity.emptyView.setVisibility(View.GONE);
            return;
          }
          // Each selected id is compared with each message's id, and matching messages are removed
          // from activity.messages in place.
          long l = ((Long)activity.adapter.selectedIds.get(j)).longValue();
          for (int k = 0; k < activity.messages.size(); k++)
            if (l == ((Message2)activity.messages.get(k)).id)
              activity.messages.remove(k);
        }
      }
      catch (Exception localException)
      {
      }
    }
}
