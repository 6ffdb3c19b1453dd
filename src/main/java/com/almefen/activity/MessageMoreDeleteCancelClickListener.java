/*
 * Cancel action of the delete-selected dialog. It closes the dialog and empties
 * adapter.selectedIds, so the next edit round starts with nothing selected.
 */
package com.almefen.activity;

import android.view.View;

final class MessageMoreDeleteCancelClickListener implements View.OnClickListener {

    final MessageMoreEditClickListener activity;

    MessageMoreDeleteCancelClickListener(MessageMoreEditClickListener paramO)
    {
      this.activity = paramO;
    }

    @Override
    public final void onClick(View paramView)
    {
      if (activity.activity.dialog != null)
        activity.activity.dialog.cancel();
      if (activity.activity.adapter != null)
        activity.activity.adapter.selectedIds.clear();
    }
}
