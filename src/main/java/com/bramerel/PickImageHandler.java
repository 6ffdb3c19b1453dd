/*
 * Passes the photo list fetched by the user list task to its manager, on the thread that created
 * the manager. Messages with what 20100 carry an ArrayList in obj, and all others are ignored.
 */
package com.bramerel;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class PickImageHandler extends Handler {
    final PickImageManager manager;

    PickImageHandler(PickImageManager photoHeadIconView) {
        this.manager = photoHeadIconView;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 20100:
                this.manager.onPhotoListLoaded((ArrayList) msg.obj);
                return;
            default:
                return;
        }
    }
}
