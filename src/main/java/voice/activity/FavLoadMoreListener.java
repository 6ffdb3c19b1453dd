/*
 * On load-more, sets favRefreshing first so FavHandler appends the next page rather than replacing
 * the list.
 */
package voice.activity;

import voice.view.PlayerCallback;

final class FavLoadMoreListener
  implements PlayerCallback
{
  final MySpace owner;

  FavLoadMoreListener(MySpace paramMySpace)
  {
    this.owner = paramMySpace;
  }

  @Override
  public final void onTick()
  {
    this.owner.favRefreshing = true;
    MySpace.loadMoreFavs(this.owner);
  }
}
