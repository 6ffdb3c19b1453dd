/*
 * Lets the user pick an image to set as the cover. The PickImageManager is created once and
 * reused, and it is given the current photoList on every click so it sees the latest photos.
 */
package com.almefen.activity;

import android.view.View;

import com.bramerel.PickImageManager;
import com.almefen.network.task.PhotoUploadType;

final class MyPhotoSetCoverClickListener implements View.OnClickListener {
    final MyPhotoActivity activity;

    MyPhotoSetCoverClickListener(MyPhotoActivity parama)
    {
      this.activity = parama;
    }

    @Override
    public final void onClick(View paramView)
    {
      // The manager is built with the activity's handler and the set-cover upload type.
      if (activity.pickImageManager == null)
        activity.pickImageManager = new PickImageManager(activity, activity.handler, PhotoUploadType.NewUploadPhotoTypeSetCover);
      activity.pickImageManager.setPhotoList(activity.photoList);
      activity.pickImageManager.showDialog();
    }
}
