/*
 * Handles replies from photo uploads on MySpace. For a finished upload it branches on the owner's
 * uploadPhotoType: a cover upload calls onPhotoUploaded and requests user stats on photoHandler,
 * while a head-photo upload passes the returned string to updateHeadPhoto and requests stats on
 * userWorkHandler. Another code replaces coverImages with the delivered list, and another shows an
 * upload failure toast.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import com.almefen.network.task.PhotoUploadType;
import voice.global.LogUtils;
import voice.util.ToastUtil;

final class PhotoUploadHandler extends Handler
{
  final MySpace owner;

  PhotoUploadHandler(MySpace paramMySpace)
  {
    this.owner = paramMySpace;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    try
    {
      switch (paramMessage.what)
      {
      case 20028:
        LogUtils.logVerbose(this.owner.logTag, "上传图片结果返回：" + (String)paramMessage.obj);
        // uploadPhotoType must be set before the upload starts, as PhotoChoiceDialogListener does;
        // any other type is only logged.
        if (this.owner.uploadPhotoType == PhotoUploadType.NewUploadPhotoTypeSetCover)
        {
          MySpace localMySpace = this.owner;
          Object localObject = paramMessage.obj;
          MySpace.onPhotoUploaded(localMySpace);
          MySpace.requestUserStats(this.owner, this.owner.photoHandler);
          break;
        }
        if (this.owner.uploadPhotoType == PhotoUploadType.NewUploadPhotoTypeSetHeadCover)
        {
          MySpace.updateHeadPhoto(this.owner, (String)paramMessage.obj);
          MySpace.requestUserStats(this.owner, this.owner.userWorkHandler);
        }
        break;
      case 20100:
        this.owner.coverImages = ((ArrayList)paramMessage.obj);
        break;
      case 20204:
        ToastUtil.showToastText(this.owner, "头像上传失败");
        break;
      default:
        break;
      }
    }
    catch (Exception localException)
    {
      LogUtils.logException(localException);
    }
  }
}
