/*
 * Receives replies for the MySpace income stats: one code stores the delivered AchievementInfo on
 * the owner, another marks the owner's info as refreshing, and any other code shows an error toast
 * keyed by that code.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import voice.entity.AchievementInfo;
import voice.global.LogUtils;
import voice.util.ToastUtil;

final class AchievementHandler extends Handler
{
  final MySpace owner;

  AchievementHandler(MySpace paramMySpace)
  {
    this.owner = paramMySpace;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    try
    {
      int i = paramMessage.what;
      LogUtils.logVerbose(this.owner.logTag, "Ach.nCommand-->" + i);
      switch (i)
      {
      case 20035:
        this.owner.incomeStats = ((AchievementInfo)paramMessage.obj);
        break;
      case 20037:
        MySpace.setInfoRefreshing(this.owner);
        break;
      default:
        ToastUtil.showErrorToast(this.owner.context, i);
        break;
      }
    }
    catch (Exception localException)
    {
      // A failed cast or view error is logged and swallowed, so the message loop keeps running.
      LogUtils.logException(localException);
    }
  }
}
