/*
 * On pull-to-refresh, reloads favourites from the first page when a user is logged in; otherwise
 * it only stops the refresh view's animations.
 */
package voice.activity;

import android.view.View;
import voice.entity.LocalUsers;
import voice.view.VoiceCallback;

final class FavPullListener
  implements VoiceCallback
{
  final MySpace owner;

  FavPullListener(MySpace paramMySpace)
  {
    this.owner = paramMySpace;
  }

  @Override
  public final void onComplete()
  {
    if (!LocalUsers.isLoggedIn())
    {
      this.owner.favRefresh.stopRefresh();
      this.owner.favRefresh.stopLoadMore();
      return;
    }
    // Clearing favRefreshing makes FavHandler replace the list with the reply.
    this.owner.favRefreshing = false;
    MySpace.resetFavPage(this.owner);
    MySpace.loadFavs(this.owner, false, false);
    this.owner.topLayout1.setVisibility(View.VISIBLE);
  }
}
