/*
 * Handles confirmation of deleting one of the user's own works: it logs the work id and path,
 * starts a WeiboWorkTask that reports to photoListHandler, and cancels the owner's dialog if one
 * is open.
 */
package voice.activity;

import android.view.View;

import com.almefen.network.task2.WeiboWorkTask;
import voice.entity.WorkInfo;
import voice.global.LogUtils;

final class DeleteWorkClickListener
  implements View.OnClickListener
{
  final MySpace owner;
  private final WorkInfo work;

  DeleteWorkClickListener(MySpace paramMySpace, WorkInfo paramWorkInfo)
  {
    this.owner = paramMySpace;
    this.work = paramWorkInfo;
  }

  @Override
  public final void onClick(View paramView)
  {
    LogUtils.logInfo(this.owner.logTag, "删除作品workid: " + this.work.workId + ", workpath: " + this.work.workPath);
    // The list is not touched here; any change waits for the task's reply on photoListHandler.
    new WeiboWorkTask(this.owner.photoListHandler, String.valueOf(this.owner.currentUser.userId), this.work).execute(new Void[0]);
    if (this.owner.dialog != null)
      this.owner.dialog.cancel();
  }
}
