/*
 * Receives comment-list results. Any message first sets loadEnabled back to true so another load
 * can start. Code 20103 delivers a page, and 50001 only redraws the adapter if one exists.
 */
package com.almefen.activity;

import android.os.Handler;
import android.os.Message;

import voice.global.LogUtils;

import java.util.ArrayList;

final class MyCommentsHandler extends Handler {
    final MyCommentsActivity activity;

    MyCommentsHandler(MyCommentsActivity parama)
    {
      this.activity = parama;
    }

    @Override
    public final void handleMessage(Message paramMessage)
    {
      super.handleMessage(paramMessage);
      try
      {
        int i = paramMessage.what;
        activity.loadEnabled = true;
        if (i == 20103)
        {
          // Until the first page has been set, the data replaces the list; after that, each page
          // is appended.
          if (!activity.firstPageLoaded)
          {
            LogUtils.logVerbose("作品评论", "网络取得的第一页数据");
            MyCommentsActivity.setFirstPageComments(activity, (ArrayList)paramMessage.obj);
          }
          else
          {
            MyCommentsActivity.appendComments(activity, (ArrayList)paramMessage.obj);
          }
          return;
        }
        if ((i != 50001) || (activity.adapter == null))
          return;
        activity.adapter.notifyDataSetChanged();
      }
      catch (Exception localException)
      {
      }
    }
}
