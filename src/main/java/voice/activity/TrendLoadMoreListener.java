/*
 * On load-more, sets workFirstLoad first so TrendHandler appends the next page instead of
 * replacing the list.
 */
package voice.activity;

import voice.view.PlayerCallback;

final class TrendLoadMoreListener
  implements PlayerCallback
{
  final MySpace owner;

  TrendLoadMoreListener(MySpace paramMySpace)
  {
    this.owner = paramMySpace;
  }

  @Override
  public final void onTick()
  {
    this.owner.workFirstLoad = true;
    MySpace.loadMoreWorks(this.owner);
  }
}
