/*
 * Back button handler for the photo screen; it only finishes the activity.
 */
package com.almefen.activity;

import android.view.View;

final class MyPhotoBackClickListener implements View.OnClickListener {
    final MyPhotoActivity activity;

    MyPhotoBackClickListener(MyPhotoActivity parama)
    {
      this.activity = parama;
    }

    @Override
    public final void onClick(View paramView)
    {
      activity.finish();
    }
}
