/*
 * Back button handler for the gift screen; it only finishes the activity.
 */
package com.almefen.activity;

import android.view.View;

final class MyGiftBackClickListener implements View.OnClickListener {
    final MyGiftActivity activity;

    MyGiftBackClickListener(MyGiftActivity parama)
    {
      this.activity = parama;
    }

    @Override
    public final void onClick(View paramView)
    {
      activity.finish();
    }
}
