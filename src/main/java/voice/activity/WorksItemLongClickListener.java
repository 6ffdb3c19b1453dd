/*
 * On a long press over a works-list item, logs the position and hands the WorkInfo to the owner's
 * showDeleteDialog.
 */
package voice.activity;

import android.view.View;
import android.widget.AdapterView;

import voice.entity.WorkInfo;
import voice.global.LogUtils;

final class WorksItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final MySpace owner;

  WorksItemLongClickListener(MySpace paramMySpace)
  {
    this.owner = paramMySpace;
  }

  @Override
  public final boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    LogUtils.logInfo(this.owner.logTag, "长按 列表中的第" + paramInt + "项被点击");
    WorkInfo localWorkInfo = (WorkInfo)paramAdapterView.getItemAtPosition(paramInt);
    this.owner.showDeleteDialog(localWorkInfo);
    // Returning true consumes the press, so no regular item click follows.
    return true;
  }
}
