/*
 * Starts a ToggleWorkHideTask for the current user's work, with its reply going to
 * photoListHandler, then cancels the owner's dialog if one is open.
 */
package voice.activity;

import android.view.View;

import com.almefen.network.task2.ToggleWorkHideTask;
import voice.entity.WorkInfo;

final class WorkOptionClickListener
  implements View.OnClickListener
{
  final MySpace owner;
  private final WorkInfo work;

  WorkOptionClickListener(MySpace paramMySpace, WorkInfo paramWorkInfo)
  {
    this.owner = paramMySpace;
    this.work = paramWorkInfo;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Here userId is passed as it is, whereas the delete listeners convert it to a string.
    new ToggleWorkHideTask(this.owner.photoListHandler, this.owner.currentUser.userId, this.work).execute(new Void[0]);
    if (this.owner.dialog != null)
      this.owner.dialog.cancel();
  }
}
