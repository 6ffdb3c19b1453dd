/*
 * Opens the player for a tapped item in the works list: photoAdapter's items and the tapped
 * position become the play list, the position is logged, the WorkInfo goes to MiriVoActivity under
 * the extra key work, and playSource is set to 0 as for the trend list.
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import voice.entity.WorkInfo;
import voice.global.AppStatus;
import voice.global.LogUtils;

final class WorksItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MySpace owner;

  WorksItemClickListener(MySpace paramMySpace)
  {
    this.owner = paramMySpace;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // photoAdapter must already exist when items can be tapped, and its items must line up with
    // the adapter view's positions.
    AppStatus.getInstance().setPlayList(this.owner.photoAdapter.getItems(), paramInt);
    WorkInfo localWorkInfo = (WorkInfo)paramAdapterView.getItemAtPosition(paramInt);
    LogUtils.logInfo(this.owner.logTag, "单击 列表中的第" + paramInt + "项被点击");
    Bundle localBundle = new Bundle();
    localBundle.putSerializable("work", localWorkInfo);
    Intent localIntent = new Intent();
    localIntent.setClass(this.owner.context, MiriVoActivity.class);
    localIntent.putExtras(localBundle);
    this.owner.startActivity(localIntent);
    AppStatus.playSource = 0;
  }
}
