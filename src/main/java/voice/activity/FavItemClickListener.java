/*
 * Opens the player for a tapped favourite: the adapter's items and the tapped position become the
 * app's play list, the WorkInfo goes to MiriVoActivity under the extra key work, and playSource is
 * set to 1, where the works lists use 0.
 */
package voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import voice.entity.WorkInfo;
import voice.global.AppStatus;

final class FavItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MySpace owner;

  FavItemClickListener(MySpace paramMySpace)
  {
    this.owner = paramMySpace;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The same position indexes both the adapter's items and the adapter view, so the two must
    // line up.
    AppStatus.getInstance().setPlayList(this.owner.favAdapter.getItems(), paramInt);
    WorkInfo localWorkInfo = (WorkInfo)paramAdapterView.getItemAtPosition(paramInt);
    Bundle localBundle = new Bundle();
    localBundle.putSerializable("work", localWorkInfo);
    Intent localIntent = new Intent();
    localIntent.setClass(this.owner.context, MiriVoActivity.class);
    localIntent.putExtras(localBundle);
    this.owner.startActivity(localIntent);
    AppStatus.playSource = 1;
  }
}
