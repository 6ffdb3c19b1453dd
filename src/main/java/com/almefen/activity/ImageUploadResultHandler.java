/*
 * Handler run for SetBoxInformation that acts only on message 20137, whose obj is the uploaded
 * image URL: it records the URL as the current listen room's photo, shows it in boxPhotoView,
 * opens ListenRoom, toasts success and finishes the owner. A null or empty URL, and any other
 * message code, does nothing.
 */
package com.almefen.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.image.ImageLoader;
import room.show.ListenRoom;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.util.ToastUtil;

final class ImageUploadResultHandler
  extends Handler
{
  final SetBoxInformation owner;

  ImageUploadResultHandler(SetBoxInformation paramSetBoxInformation)
  {
    this.owner = paramSetBoxInformation;
  }
  
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    switch (paramMessage.what)
    {
    case 20137:
    {
      String str = (String)paramMessage.obj;
      if (!TextUtils.isEmpty(str))
      {
        LogUtils.logVerbose("brightlark", "getImageToView WM_UPFATE_BOX_PHOTO url:" + str);
        // Only the global room record is guarded here; when it is absent, the view update,
        // navigation and finish still run.
        if ((GlobalState.currentListenRoom != null) && (GlobalState.currentListenRoom.roomInfo != null)) {
          GlobalState.currentListenRoom.roomInfo.roomPhoto = str;
        }
        if (this.owner.boxPhotoView != null) {
          new ImageLoader(this.owner).display(this.owner.boxPhotoView, str);
        }
        this.owner.startActivity(new Intent(this.owner, ListenRoom.class));
        ToastUtil.showToastText(this.owner, "图片上传成功");
        this.owner.finish();
      }
      break;
    }
    default: 
      break;
    }
  }
}
