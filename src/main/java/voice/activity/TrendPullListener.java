/*
 * On pull-to-refresh, reloads trends from the first page when a user is logged in; otherwise it
 * only stops the refresh view's animations.
 */
package voice.activity;

import android.view.View;
import voice.entity.LocalUsers;
import voice.view.VoiceCallback;

final class TrendPullListener
  implements VoiceCallback
{
  final MySpace owner;

  TrendPullListener(MySpace paramMySpace)
  {
    this.owner = paramMySpace;
  }

  @Override
  public final void onComplete()
  {
    if (!LocalUsers.isLoggedIn())
    {
      this.owner.userWorkRefresh.stopRefresh();
      this.owner.userWorkRefresh.stopLoadMore();
      return;
    }
    this.owner.workRefreshing = false;
    // Clearing workFirstLoad makes TrendHandler replace, not append, the incoming page.
    this.owner.workFirstLoad = false;
    MySpace.resetWorkPage(this.owner);
    MySpace.requestWorks(this.owner, false, false);
    this.owner.topLayout1.setVisibility(View.VISIBLE);
  }
}
