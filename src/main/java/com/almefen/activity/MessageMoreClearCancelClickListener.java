/*
 * Cancel action of the clear-all dialog. It closes the dialog and empties the adapter's
 * selectedIds. The activity is reached through two hops: the clear listener, then the edit
 * listener.
 */
package com.almefen.activity;

import android.view.View;

final class MessageMoreClearCancelClickListener implements View.OnClickListener {
    final MessageMoreClearClickListener activity;

    MessageMoreClearCancelClickListener(MessageMoreClearClickListener paramO)
    {
      this.activity = paramO;
    }

    @Override
    public final void onClick(View paramView)
    {
      if (this.activity.activity.activity.dialog != null)
        this.activity.activity.activity.dialog.cancel();
      if (this.activity.activity.activity.adapter != null)
        this.activity.activity.activity.adapter.selectedIds.clear();
    }
}
