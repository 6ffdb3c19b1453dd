/*
 * Handles replies from loading the user's trend list on MySpace. Every reply clears the loading
 * state, hides the footer and stops the refresh view; a list reply also updates the notice badge
 * and then shows or appends the TrendList, while any other code shows an error toast.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almefen.download.NoticeManager;
import voice.entity.TrendList;
import voice.global.LogUtils;
import voice.util.ToastUtil;

final class TrendHandler extends Handler
{
  final MySpace owner;

  TrendHandler(MySpace paramMySpace)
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
      LogUtils.logVerbose(this.owner.logTag, "Trend.nCommand-->>" + i);
      // workRefreshing is set true on every reply; TrendPullListener clears it before the next
      // pull.
      this.owner.workRefreshing = true;
      MySpace.clearWorkLoading(this.owner);
      if (this.owner.userWorkFooter.getVisibility() == View.VISIBLE)
        this.owner.userWorkFooter.setVisibility(View.GONE);
      this.owner.userWorkRefresh.stopRefresh();
      this.owner.userWorkRefresh.stopLoadMore();
      if (i == 20090)
      {
        NoticeManager.updateNoticeBadge(this.owner.context);
        // arg1 of 0 always replaces; otherwise workFirstLoad, set by TrendLoadMoreListener and
        // cleared by a pull, chooses append over replace.
        if (paramMessage.arg1 == 0)
          MySpace.showWorks(this.owner, (TrendList)paramMessage.obj);
        else if (!this.owner.workFirstLoad)
          MySpace.showWorks(this.owner, (TrendList)paramMessage.obj);
        else
          MySpace.appendWorks(this.owner, (TrendList)paramMessage.obj);
      }
      else
      {
        ToastUtil.showErrorToast(this.owner.context, i);
      }
    }
    catch (Exception localException)
    {
      LogUtils.logException(localException);
    }
  }
}
