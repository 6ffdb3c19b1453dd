/*
 * Gives each log upload a ProgressListener whose onProgress ignores every report.
 */
package com.almefen.network;

import com.almefen.http.ProgressListener;

final class UploadProgressCallback implements ProgressListener {

    final UploadLogTask uploadTask;

    UploadProgressCallback(UploadLogTask task) {
        this.uploadTask = task;
    }

    @Override
    public final void onProgress(long totalProgress) {
    }
}
