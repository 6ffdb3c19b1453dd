/*
 * Applies delivered bitmaps to the MySpace screen: what 1 hands the bitmap to MySpace.showCover,
 * what 2 puts it straight into the head image view, and other codes are ignored.
 */
package voice.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import voice.global.LogUtils;

final class AvatarHandler extends Handler
{
  final MySpace owner;

  AvatarHandler(MySpace paramMySpace)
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
      case 1:
        MySpace.showCover(this.owner, (Bitmap)paramMessage.obj);
        break;
      case 2:
        this.owner.headImage.setImageBitmap((Bitmap)paramMessage.obj);
        break;
      default:
        break;
      }
    }
    catch (Exception localException)
    {
      // A wrong obj type or view error is logged rather than thrown.
      LogUtils.logException(localException);
    }
  }
}
