/*
 * Scroll callbacks for the trend list: scrolling does nothing, and a state change only calls the
 * owner's isOffline without using its result.
 */
package voice.activity;

import android.widget.AbsListView;

final class TrendScrollListener
  implements AbsListView.OnScrollListener
{
  final MySpace owner;

  TrendScrollListener(MySpace paramMySpace)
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
    this.owner.isOffline();
  }
}
