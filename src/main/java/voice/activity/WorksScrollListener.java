/*
 * Logs scroll-state changes of the works list, state 0 as stopped and 1 as scrolling, and does
 * nothing while the owner is offline.
 */
package voice.activity;

import android.widget.AbsListView;

import voice.global.LogUtils;

final class WorksScrollListener
  implements AbsListView.OnScrollListener
{
  final MySpace owner;

  WorksScrollListener(MySpace paramMySpace)
  {
    this.owner = paramMySpace;
  }

  @Override
  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    if (this.owner.isOffline())
      return;
    // A fling (state 2) falls to default and is not logged.
    switch (paramInt)
    {
    case 0:
      LogUtils.logVerbose(this.owner.logTag, "停止....");
      break;
    case 1:
      LogUtils.logVerbose(this.owner.logTag, "正在滑动....");
      break;
    default:
      break;
    }
  }
}
