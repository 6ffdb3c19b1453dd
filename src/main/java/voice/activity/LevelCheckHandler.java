/*
 * Handles a single message code: when a user is logged in it reads the notice counters from
 * NoticeManager and tests whether replies plus comments, and system notices, are both zero or
 * below; other codes are ignored and any exception is logged.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import com.almefen.download.NoticeManager;
import voice.entity.LocalUsers;
import voice.entity.NoticeCount;
import voice.global.LogUtils;

final class LevelCheckHandler extends Handler
{
  final MySpace owner;

  LevelCheckHandler(MySpace paramMySpace)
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
      case 80000:
        if (LocalUsers.isLoggedIn())
        {
          // The counters are read but nothing is updated from them
          NoticeCount localNoticeCounts = NoticeManager.getNoticeCounts();
          // For example 0 replies, 0 comments and 0 system notices take the inner branch, which
          // only reads followerCount into a local.
          if ((localNoticeCounts.replyCount + localNoticeCounts.commentCount <= 0) && (localNoticeCounts.systemCount <= 0))
          {
            int i = localNoticeCounts.followerCount;
          }
        }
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
