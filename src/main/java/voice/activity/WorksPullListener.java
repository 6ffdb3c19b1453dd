/*
 * On pull-to-refresh, reloads the works list from the first page when a user is logged in;
 * otherwise it only stops the refresh view.
 */
package voice.activity;

import android.view.View;
import voice.entity.LocalUsers;
import voice.view.VoiceCallback;

final class WorksPullListener
  implements VoiceCallback
{
  final MySpace owner;

  WorksPullListener(MySpace paramMySpace)
  {
    this.owner = paramMySpace;
  }

  @Override
  public final void onComplete()
  {
    if (!LocalUsers.isLoggedIn())
    {
      this.owner.photoRefresh.stopRefresh();
      this.owner.photoRefresh.stopLoadMore();
      return;
    }
    this.owner.photoFirstLoad = false;
    // Clearing photoRefreshing makes WorksHandler replace the list; photoFirstLoad is cleared here
    // and set again by each reply.
    this.owner.photoRefreshing = false;
    MySpace.resetPhotoPage(this.owner);
    MySpace.loadPhotos(this.owner, false, false);
    this.owner.topLayout1.setVisibility(View.VISIBLE);
  }
}
