/*
 * Handles replies from favourite-list loads for MySpace. Every message first resets the loading
 * state, hides the footer and stops the pull view's refresh and load-more animations, so the list
 * never stays spinning whatever the outcome. A list reply then replaces or extends the shown
 * favourites, depending on arg1 and on favRefreshing, which FavLoadMoreListener sets and
 * FavPullListener clears.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import voice.global.LogUtils;
import voice.util.ToastUtil;

final class FavHandler extends Handler
{
  final MySpace owner;

  FavHandler(MySpace paramMySpace)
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
      LogUtils.logVerbose(this.owner.logTag, "Fav.nCommand-->" + i);
      MySpace.setFavFirstLoad(this.owner);
      MySpace.clearFavLoading(this.owner);
      if (this.owner.favFooter.getVisibility() == View.VISIBLE)
        this.owner.favFooter.setVisibility(View.GONE);
      this.owner.favRefresh.stopRefresh();
      this.owner.favRefresh.stopLoadMore();
      switch (i)
      {
      // This code only ends the loading state and leaves the list as it is.
      case 20077:
        break;
      case 20091:
        // arg1 of 0 always replaces; otherwise a reply after load-more (favRefreshing true) is
        // appended and one after a pull replaces.
        if (paramMessage.arg1 == 0)
        {
          MySpace.showFavs(this.owner, (ArrayList)paramMessage.obj);
          break;
        }
        if (!this.owner.favRefreshing)
        {
          MySpace.showFavs(this.owner, (ArrayList)paramMessage.obj);
          break;
        }
        MySpace.appendFavs(this.owner, (ArrayList)paramMessage.obj);
        break;
      default:
        ToastUtil.showErrorToast(this.owner.context, i);
        break;
      }
    }
    catch (Exception localException)
    {
      LogUtils.logException(localException);
    }
  }
}
