/*
 * Back button handler for the comments screen; it only finishes the activity.
 */
package com.almefen.activity;

import android.view.View;

final class MyCommentsBackClickListener implements View.OnClickListener {
    final MyCommentsActivity activity;

    MyCommentsBackClickListener(MyCommentsActivity parama)
    {
      this.activity = parama;
    }

    @Override
    public final void onClick(View paramView)
    {
      activity.finish();
    }
}
