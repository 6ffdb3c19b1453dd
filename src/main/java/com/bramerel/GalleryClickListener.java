/*
 * Opens the gallery screen with request code 13, passing the manager's photoList and two flags,
 * then closes the menu. PickImageManager.onPickResult receives the result. An OK result there
 * carries an updated user, and result code 101 carries a new photo list.
 */
package com.bramerel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import voice.activity.PhotoGallery;

final class GalleryClickListener implements View.OnClickListener {
    final PickImageManager manager;

    GalleryClickListener(PickImageManager photoHeadIconView) {
        this.manager = photoHeadIconView;
    }

    @Override
    public final void onClick(View v) {
        Intent localIntent2 = new Intent(this.manager.activity, PhotoGallery.class);
        Bundle localBundle = new Bundle();
        localBundle.putSerializable("photos", this.manager.photoList);
        localBundle.putBoolean("isMySelf", true);
        localBundle.putBoolean("isPortrait", true);
        localIntent2.putExtras(localBundle);
        if (this.manager.activity != null) {
            this.manager.activity.startActivityForResult(localIntent2, 13);
        }
        if (this.manager.dialog != null) {
            this.manager.dialog.cancel();
        }
    }
}
