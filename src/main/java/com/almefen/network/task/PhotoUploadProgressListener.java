/*
 * Forwards each upload progress value from HttpRequest to its PhotoUploadTask, wrapped as a
 * one-element Float array for publishProgress.
 */
package com.almefen.network.task;

import com.almefen.http.FloatProgressListener;

final class PhotoUploadProgressListener implements FloatProgressListener {
    final PhotoUploadTask task;

    PhotoUploadProgressListener(PhotoUploadTask task) {
        this.task = task;
    }

    @Override
    public final void onProgress(float f) {
        task.publishUploadProgress(new Float[] {
            Float.valueOf(f)
        });
    }
}
