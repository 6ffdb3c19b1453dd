/*
 * Opens the work photo screen for the manager's workId with request code 13, then closes the menu.
 * isSetCover is true only when photoList is empty. Results go through the same request 13 handling
 * as the gallery.
 */
package com.bramerel;

import android.content.Intent;
import android.view.View;

import voice.activity.WorkUserPhotos;

final class WorkPhotosClickListener implements View.OnClickListener {
    final PickImageManager manager;

    WorkPhotosClickListener(PickImageManager photoHeadIconView) {
        this.manager = photoHeadIconView;
    }

    @Override
    public final void onClick(View v) {
        Intent localIntent2 = new Intent(this.manager.activity, WorkUserPhotos.class);
        localIntent2.putExtra("isSetCover", this.manager.photoList.size() == 0);
        localIntent2.putExtra("workId", this.manager.workId);
        if (this.manager.activity != null) {
            this.manager.activity.startActivityForResult(localIntent2, 13);
        }
        if (this.manager.dialog != null) {
            this.manager.dialog.cancel();
        }
    }
}
