/*
 * Drives the photo screen from handler messages. Code 20100 delivers the photo list, 20028
 * triggers a refresh, 20204 reports a failed avatar upload, 1000 starts downloading photoUrls, and
 * 1001 redraws the adapter. Any other code becomes an error toast, and exceptions are logged.
 */
package com.almefen.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.image.EmojiParser;
import app.image.ImageUrlDownloadTask;
import voice.global.LogUtils;
import voice.util.ToastUtil;

import java.util.ArrayList;

final class MyPhotoHandler extends Handler {
    final MyPhotoActivity activity;

    MyPhotoHandler(MyPhotoActivity parama)
    {
      this.activity = parama;
    }

    @Override
    public final void handleMessage(Message paramMessage)
    {
      super.handleMessage(paramMessage);
      try
      {
        switch (paramMessage.what)
        {
        default:
          ToastUtil.showErrorToast(activity, paramMessage.what);
          return;
        case 20100:
          // The received list replaces photoList outright. A null or empty list shows emptyView
          // and hides the grid; otherwise the cover and the grid are redrawn.
          activity.photoList = ((ArrayList)paramMessage.obj);
          if ((activity.photoList != null) && (!activity.photoList.isEmpty()))
          {
            activity.emptyView.setVisibility(View.GONE);
            activity.photoGrid.setVisibility(View.VISIBLE);
            MyPhotoActivity.updateCoverView(activity);
            MyPhotoActivity.updatePhotoGrid(activity);
          }
          else
          {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.photoGrid.setVisibility(View.GONE);
          }
          return;
        case 20028:
          activity.refreshPhotos();
          return;
        case 20204:
          ToastUtil.showToastText(activity, "头像上传失败");
          return;
        case 1000:
          // The download task is given activity.handler and the code 1001, which this handler
          // treats as a cue to redraw. Files are stored under the "/photo/" storage path.
          new ImageUrlDownloadTask(activity.handler, activity.photoUrls, EmojiParser.getStoragePath(activity, "/photo/"), 1001, false).execute();
          return;
        case 1001:
        }
        // There is nothing to redraw before an adapter exists.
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
