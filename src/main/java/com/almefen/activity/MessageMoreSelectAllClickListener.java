/*
 * Toggles select-all on the current page, using activity.selectState as a 0/1 switch. The button
 * label flips between its two texts, and the adapter marks or unmarks every row. Any selectState
 * other than 0 or 1 makes the click do nothing.
 */
package com.almefen.activity;

import android.view.View;

final class MessageMoreSelectAllClickListener implements View.OnClickListener {

    final MessageMoreEditClickListener activity;

    MessageMoreSelectAllClickListener(MessageMoreEditClickListener paramO)
    {
      this.activity = paramO;
    }

    @Override
    public final void onClick(View paramView) {
        if (activity.activity.selectState == 0) {
            activity.activity.selectAllButton.setText("取消勾选");
            activity.activity.adapter.selectAll(true);
            activity.activity.selectState = 1;
        } else if (activity.activity.selectState == 1) {
            activity.activity.selectAllButton.setText("勾选本页");
            activity.activity.adapter.selectAll(false);
            activity.activity.selectState = 0;
        }
    }
}
