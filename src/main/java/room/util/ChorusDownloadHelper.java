package room.util;

import android.app.Dialog;
import android.os.Handler;
import android.widget.TextView;

import com.almefen.download.ChorusDownloader;
import com.almefen.download.DownloadCache;

import voice.entity.Song;
import voice.global.LogUtils;
import voice.util.ConfirmDialog;
import voice.util.DialogFactory;

/**
 * Keeps the song or chorus file of a queued song downloading, retrying a limited number of times.
 */
public final class ChorusDownloadHelper {
    final MicManager micManager;
    public int progress;
    public TextView progressText;
    Song chorusSong;
    ChorusDownloader chorusLoader;
    DownloadCache downloader;
    int retryCount;
    boolean downloading;
    Dialog dialog;
    Handler handler;

    public ChorusDownloadHelper(MicManager micManager) {
        this.micManager = micManager;
        // Each download start or user retry resets the budget to 10 automatic retries.
        this.retryCount = 10;
        this.downloading = false;
        this.handler = new ChorusDownloadHandler(this);
    }

    public final void stopDownload() {
        // Only an unfinished download of a song with a positive id is stopped; clearing retryCount
        // keeps the poll from restarting it.
        if (this.chorusSong != null && this.chorusSong.id > 0L && this.progress < 100) {
            this.downloading = false;
            this.retryCount = 0;
            this.handler.removeMessages(1);
            this.handler.removeMessages(2);
            this.handler.removeMessages(3);
        }
    }

    /**
     * Offers to retry the failed download; the dialog is dismissed after ten seconds.
     */
    final void showChoiceDialog() {
        LogUtils.logInfo("MicManager", "showOnMicChoiceDialog");
        // Nothing new is shown while the dialog is already up; otherwise a new dialog is built,
        // as a closed one no longer reports its dismissal.
        if (this.micManager.listenRoom != null && (this.dialog == null || !this.dialog.isShowing())) {
            ChorusDialogCallback callback = new ChorusDialogCallback(this);
            ConfirmDialog confirmDialog = new ConfirmDialog(this.micManager.listenRoom, 2131165992, 2131165991, callback);
            confirmDialog.requestDismiss();
            this.dialog = DialogFactory.showDialogFromData(this.micManager.listenRoom, confirmDialog);
            // Message 2067 dismisses the dialog after 10 s, and ChorusDialogCallback treats that
            // dismissal as leaving the mic.
            this.handler.sendEmptyMessageDelayed(2067, 10000L);
        }
    }

    /**
     * Starts downloading the chorus file of the given song.
     */
    public final void startChorusDownload(ChorusDownloader chorusDownloader, Song mChorusSong) {
        this.chorusSong = mChorusSong;
        this.chorusLoader = chorusDownloader;
        this.downloading = true;
        this.retryCount = 10;
        // Message 3 starts the chorus download, which then polls through message 2.
        this.handler.sendEmptyMessage(3);
    }

    /**
     * Starts downloading the given song through the download cache.
     */
    public final void startDownload(Song mChorusSong) {
        this.chorusSong = mChorusSong;
        this.downloader = DownloadCache.getInstance();
        this.downloading = true;
        this.retryCount = 10;
        // Message 1 polls the song download every 500 ms.
        this.handler.sendEmptyMessage(1);
    }
}
