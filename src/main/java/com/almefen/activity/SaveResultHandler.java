/*
 * Handler run for SetBoxInformation that turns a save result code, carried in Message.what, into
 * feedback: 20133 toasts success, opens ListenRoom and finishes the owner; 50005 toasts string
 * resource 2131165798; any other code shows ToastUtil's error toast for it and logs the NetUtils
 * message for that code under the owner's logTag.
 */
package com.almefen.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import room.show.ListenRoom;
import com.almefen.network.NetUtils;
import voice.global.LogUtils;
import voice.util.ToastUtil;

final class SaveResultHandler
  extends Handler
{
  final SetBoxInformation owner;

  SaveResultHandler(SetBoxInformation paramSetBoxInformation)
  {
    this.owner = paramSetBoxInformation;
  }
  
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    // Any exception raised while reacting is logged here instead of leaving handleMessage.
    try
    {
      int i = paramMessage.what;
      switch (i)
      {
      case 20133:
        ToastUtil.showToastText(this.owner, "修改资料成功！");
        this.owner.startActivity(new Intent(this.owner, ListenRoom.class));
        this.owner.finish();
        break;
      case 50005:
        ToastUtil.showToastText(this.owner, this.owner.getString(2131165798));
        break;
      default: 
        ToastUtil.showErrorToast(this.owner, i);
        LogUtils.logError(this.owner.logTag, "error---" + NetUtils.getErrorMessage(this.owner, i));
        break;
      }
    }
    catch (Exception localException)
    {
      LogUtils.logException(localException);
    }
  }
}
