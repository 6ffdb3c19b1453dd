/*
 * On a long press over a favourite, shows a confirm dialog whose button runs
 * DeleteConfirmClickListener for that work, storing the dialog on the owner so that listener can
 * cancel it.
 */
package voice.activity;

import android.view.View;
import android.widget.AdapterView;

import voice.util.DialogFactory;
import voice.entity.WorkInfo;

final class FavItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final MySpace owner;

  FavItemLongClickListener(MySpace paramMySpace)
  {
    this.owner = paramMySpace;
  }

  @Override
  public final boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    WorkInfo localWorkInfo = (WorkInfo)paramAdapterView.getItemAtPosition(paramInt);
    if (localWorkInfo != null)
      this.owner.dialog = DialogFactory.showConfirmDialog(this.owner.context, this.owner.getString(2131165248), new DeleteConfirmClickListener(this, localWorkInfo, localWorkInfo));
    // Returning true consumes the long press, so no normal item click follows.
    return true;
  }
}
