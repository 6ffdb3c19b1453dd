/*
 * Handles the answer to the retry dialog raised when a queued song's download runs out of retries.
 * Confirming restarts the download: a song with a positive chorusId goes back through the helper's
 * handler as message 3, and any other song is fetched again through the cache. Declining,
 * cancelling or dismissing takes the user off the mic.
 */
package room.util;

import com.almefen.download.DownloadCache;
import voice.util.ConfirmCallback;

final class ChorusDialogCallback implements ConfirmCallback {
    final ChorusDownloadHelper chorusHelper;

    ChorusDialogCallback(ChorusDownloadHelper chorusDownloadHelper) {
        this.chorusHelper = chorusDownloadHelper;
    }

    @Override
    public final void onConfirm() {
        // Restores the ten attempts so the restarted download may retry again.
        this.chorusHelper.retryCount = 10;
        if (this.chorusHelper.chorusSong != null) {
            if (this.chorusHelper.chorusSong.chorusId > 0L) {
                this.chorusHelper.handler.sendEmptyMessage(3);
            } else if (this.chorusHelper.downloader != null && this.chorusHelper.micManager.downloadHelper != null) {
                this.chorusHelper.downloader.downloadSongAsync(this.chorusHelper.chorusSong);
                DownloadCache.setDownloadState("" + this.chorusHelper.chorusSong.songId, 1);
                this.chorusHelper.micManager.downloadHelper.startDownload(this.chorusHelper.chorusSong);
            }
        }
    }

    @Override
    public final void onNegative() {
        this.chorusHelper.micManager.downMic();
    }

    @Override
    public final void onCancel() {
        this.chorusHelper.micManager.downMic();
    }

    @Override
    public final void onDismiss() {
        this.chorusHelper.micManager.downMic();
    }
}
