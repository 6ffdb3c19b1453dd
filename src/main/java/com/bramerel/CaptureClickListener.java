/*
 * Starts the camera with request code 0 and then closes the menu. When external storage is ready,
 * the camera is asked to write to roomimg.jpg or headpic.jpg in the storage root, chosen by
 * picMode. onPickResult rebuilds the same path from picMode, so picMode must not change between
 * the launch and the result.
 */
package com.bramerel;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;

import voice.util.ToolUtil;

final class CaptureClickListener implements View.OnClickListener {
    final PickImageManager manager;

    CaptureClickListener(PickImageManager photoHeadIconView) {
        this.manager = photoHeadIconView;
    }

    @Override
    public final void onClick(View v) {
        Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // If storage is not ready, no output file is requested. The result handler then shows a
        // toast instead of cropping.
        if (ToolUtil.isExternalStorageReady()) {
            if (this.manager.picMode == 1) {
                localIntent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "roomimg.jpg")));
            } else {
                localIntent.putExtra("output", Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "headpic.jpg")));
            }
        }
        if (this.manager.activity != null) {
            this.manager.activity.startActivityForResult(localIntent, 0);
        }
        if (this.manager.dialog != null) {
            this.manager.dialog.cancel();
        }
    }
}
