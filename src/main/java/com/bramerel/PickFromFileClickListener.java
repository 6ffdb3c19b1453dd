/*
 * Opens a content picker for openable images with request code 1 and closes the menu. It first
 * sets the manager's filePath under tempDir. onPickResult falls back to that path when the picker
 * returns no URI, and it also becomes the crop output path.
 */
package com.bramerel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

import voice.global.LogUtils;

final class PickFromFileClickListener implements View.OnClickListener {
    final PickImageManager manager;

    PickFromFileClickListener(PickImageManager photoHeadIconView) {
        this.manager = photoHeadIconView;
    }

    @Override
    public final void onClick(View v) {
        // This must run before the intent is built, because the output extra is read from
        // filePath.
        if (this.manager.picMode == 1) {
            this.manager.filePath = this.manager.tempDir + "roomimg.jpg";
        } else {
            this.manager.filePath = this.manager.tempDir + "headpic.jpg";
        }
        Intent localIntent2 = new Intent("android.intent.action.GET_CONTENT");
        localIntent2.addCategory("android.intent.category.OPENABLE");
        localIntent2.setType("image/*");
        localIntent2.putExtra("output", Uri.fromFile(new File(this.manager.filePath)));
        LogUtils.logVerbose(this.manager.logTag, "localIntent2 filePath:" + this.manager.filePath);
        if (this.manager.activity != null) {
            this.manager.activity.startActivityForResult(localIntent2, 1);
        }
        if (this.manager.dialog != null) {
            this.manager.dialog.cancel();
        }
    }
}
