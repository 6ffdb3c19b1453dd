/*
 * Runs when the user confirms removing a favourite: it takes the item off the MySpace favourite
 * list, drops the work from Mp3Cache, starts a WeiboWorkCountTask whose reply goes to favHandler,
 * then closes the owner's dialog.
 */
package voice.activity;

import android.view.View;

import com.almefen.network.task2.WeiboWorkCountTask;
import voice.entity.WorkInfo;
import voice.util.Mp3Cache;

final class DeleteConfirmClickListener
  implements View.OnClickListener
{
  final FavItemLongClickListener owner;
  /**
   * FavItemLongClickListener passes the same WorkInfo for both fields, so list removal and cache
   * removal act on one item.
   */
  private final WorkInfo selectedWork;
  private final WorkInfo work;

  DeleteConfirmClickListener(FavItemLongClickListener paramFavItemLongClickListener, WorkInfo paramWorkInfo1, WorkInfo paramWorkInfo2)
  {
    this.owner = paramFavItemLongClickListener;
    this.selectedWork = paramWorkInfo1;
    this.work = paramWorkInfo2;
  }

  @Override
  public final void onClick(View paramView)
  {
    MySpace.removeFavItem(this.owner.owner, this.selectedWork);
    Mp3Cache.getInstance().removeFromCache(this.work);
    // Both ids are sent as strings; the reply arrives later as a message on favHandler.
    new WeiboWorkCountTask(this.owner.owner.favHandler, String.valueOf(this.owner.owner.currentUser.userId), String.valueOf(this.work.workId)).execute(new Void[0]);
    if (this.owner.owner.dialog != null)
      this.owner.owner.dialog.cancel();
  }
}
