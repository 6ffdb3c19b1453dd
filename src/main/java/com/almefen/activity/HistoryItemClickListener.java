/*
 * Opens BoxEarningsHistoryActivity for the tapped row of BoxEarningsActivity's list.
 */
package com.almefen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.almefen.model.BoxEarningsYestInfo;

final class HistoryItemClickListener
  implements AdapterView.OnItemClickListener
{
  final BoxEarningsActivity owner;

  HistoryItemClickListener(BoxEarningsActivity paramBoxEarningsActivity)
  {
    this.owner = paramBoxEarningsActivity;
  }
  
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The row position indexes earningsList directly, so the adapter must show earningsList in the
    // same order; launch gets the owner's userId, that entry's roomId and 0.
    BoxEarningsHistoryActivity.launch(this.owner, this.owner.userInfo.userId, ((BoxEarningsYestInfo)this.owner.earningsList.get(paramInt)).roomId, 0);
  }
}
