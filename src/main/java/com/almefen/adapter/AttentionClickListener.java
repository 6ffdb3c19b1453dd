/*
 * Toggles a user's pending-cancel mark when its row is tapped. It keeps the user's
 * isCancelAttention flag and the activity's cancelAttentionIds in step, then redraws the list so
 * AttentionAdapter shows or hides the check mark.
 */
package com.almefen.adapter;

import android.view.View;

import voice.entity.UserInfo;

final class AttentionClickListener
  implements View.OnClickListener
{
  final AttentionAdapter adapter;

  AttentionClickListener(AttentionAdapter paramAttentionAdapter)
  {
    this.adapter = paramAttentionAdapter;
  }

  public final void onClick(View paramView)
  {
    // The tag is the UserInfo that AttentionAdapter.getView put on the row container.
    UserInfo localUserInfo = (UserInfo)paramView.getTag();
    if (localUserInfo.isCancelAttention)
    {
      localUserInfo.isCancelAttention = false;
      this.adapter.activity.cancelAttentionIds.remove(Long.valueOf(localUserInfo.userId));
    }
    else
    {
      localUserInfo.isCancelAttention = true;
      this.adapter.activity.cancelAttentionIds.add(Long.valueOf(localUserInfo.userId));
    }
    this.adapter.notifyDataSetChanged();
  }
}
