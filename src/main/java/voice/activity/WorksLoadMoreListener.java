/*
 * On load-more, sets photoRefreshing first so WorksHandler appends the next page instead of
 * replacing the list.
 */
package voice.activity;

import voice.view.PlayerCallback;

final class WorksLoadMoreListener
  implements PlayerCallback
{
  final MySpace owner;

  WorksLoadMoreListener(MySpace paramMySpace)
  {
    this.owner = paramMySpace;
  }

  @Override
  public final void onTick()
  {
    this.owner.photoRefreshing = true;
    MySpace.loadMorePhotos(this.owner);
  }
}
