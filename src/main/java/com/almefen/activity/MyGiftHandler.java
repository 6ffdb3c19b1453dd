/*
 * Receives gift-list results. Every message first dismisses the progress view. Code 20117 carries
 * a page, 50001 redraws the adapter if one exists, and any other code is shown as an error toast.
 * Exceptions are logged.
 */
package com.almefen.activity;

import android.os.Handler;
import android.os.Message;

import voice.global.LogUtils;
import voice.util.ToastUtil;

import java.util.ArrayList;

final class MyGiftHandler extends Handler {
    final MyGiftActivity activity;

    MyGiftHandler(MyGiftActivity parama)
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
        LogUtils.logVerbose("TAG", "Ach.nCommand-->" + i);
        MyGiftActivity.dismissProgress(activity);
        switch (i)
        {
        default:
          ToastUtil.showErrorToast(activity, i);
          return;
        case 20117:
          // A listMode of 1 replaces the list with this page; any other mode appends it.
          if (activity.listMode == 1)
          {
            MyGiftActivity.setGiftList(activity, (ArrayList)paramMessage.obj);
            return;
          }
          MyGiftActivity.appendGiftList(activity, (ArrayList)paramMessage.obj);
          return;
        case 50001:
        }
        if (activity.adapter == null)
          return;
        activity.adapter.notifyDataSetChanged();
      }
      catch (Exception localException)
      {
        LogUtils.logException(localException);
      }
    }
}
