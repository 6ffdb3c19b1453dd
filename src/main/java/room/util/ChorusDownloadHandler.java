/*
 * Drives the download of a queued song on the main thread as a small state machine over the shared
 * fields of ChorusDownloadHelper. Message 1 polls the plain song download in the cache every 500
 * ms, message 3 starts the chorus download, and message 2 polls that download every 500 ms. Both
 * polls stop at 100 percent and tell the room the music is ready. When a download has stalled they
 * spend one of retryCount restarts, and with none left they fall back to showChoiceDialog. Message
 * 2067 closes that dialog when its ten-second timer fires.
 */
package room.util;

import android.os.Handler;
import android.os.Message;
import com.almefen.download.DownloadCache;

import voice.global.LogUtils;
import voice.util.ToastUtil;

final class ChorusDownloadHandler extends Handler {
    final ChorusDownloadHelper helper;

    ChorusDownloadHandler(ChorusDownloadHelper chorusDownloadHelper) {
        this.helper = chorusDownloadHelper;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            // Poll the song download
            this.helper.progress = DownloadCache.getDownloadPercent(this.helper.chorusSong.songId, this.helper.chorusSong.isVideo);
            // Progress of 100 or more counts as done, and state 0 is written so the "<= 0" stall
            // test below would treat the song as no longer downloading.
            if (this.helper.progress >= 100) {
                DownloadCache.setDownloadState("" + this.helper.chorusSong.songId, 0);
                if (this.helper.progressText != null) {
                    this.helper.progressText.setText("下载完成");
                }
                this.helper.micManager.refreshList();
                // No message is posted on this path, so polling ends here.
                this.helper.downloading = false;
                // the room hears that this user's song is there, so the mic can come to him
                this.helper.micManager.roomManager.downloadMusic();
            } else if (!this.helper.downloading || DownloadCache.getDownloadState("" + this.helper.chorusSong.songId) <= 0) {
                // A stall is when the helper has been stopped or the cache state has fallen to 0
                // or below. With retries left, one is spent, the fetch is restarted and polling
                // resumes after 500 ms. Starting from 10, ten stalls in a row use up the budget,
                // and the eleventh shows the dialog.
                if (this.helper.retryCount > 0) {
                    ChorusDownloadHelper chorusDownloadHelper = this.helper;
                    chorusDownloadHelper.retryCount--;
                    this.helper.downloader.downloadSongAsync(this.helper.chorusSong);
                    DownloadCache.setDownloadState("" + this.helper.chorusSong.songId, 1);
                    this.helper.handler.sendEmptyMessageDelayed(1, 500L);
                    return;
                }
                this.helper.showChoiceDialog();
            } else {
                // Still downloading: the percentage is shown and the song is polled again in half
                // a second.
                if (this.helper.progressText != null) {
                    this.helper.progressText.setText(this.helper.progress + "%");
                }
                this.helper.handler.sendEmptyMessageDelayed(1, 500L);
            }
        } else if (message.what == 2) {
            // Poll the chorus download
            LogUtils.logVerbose("MicManager", "MusicDownLoadHelper getChorusProgress");
            // Without a ChorusDownloader nothing is rescheduled, so after the toast the whole flow
            // ends.
            if (this.helper.chorusLoader == null) {
                ToastUtil.showToastText(this.helper.micManager.listenRoom, "参数有误，排麦失败");
            } else {
                // A thrown exception ends the flow the same way, with no retry and no dialog.
                try {
                    this.helper.progress = this.helper.chorusLoader.getHistoryProgress(this.helper.chorusSong);
                } catch (Exception e) {
                    LogUtils.logException(e);
                    ToastUtil.showToastText(this.helper.micManager.listenRoom, "参数有误，排麦失败");
                    return;
                }
                LogUtils.logVerbose("MicManager", "MusicDownLoadHelper getChorusProgress progress: " + this.helper.progress);
                if (this.helper.progress >= 100) {
                    LogUtils.logInfo("MicManager", "getChorusProgress 已下载完--" + this.helper.chorusSong.name);
                    if (this.helper.progressText != null) {
                        this.helper.progressText.setText("下载完成");
                    }
                    this.helper.micManager.refreshList();
                    this.helper.downloading = false;
                    this.helper.micManager.roomManager.downloadMusic();
                } else if (!this.helper.downloading || !this.helper.chorusLoader.isDownloading(this.helper.chorusSong.chorusId)) {
                    if (this.helper.retryCount > 0) {
                        LogUtils.logInfo("MicManager", "paimaiChorus 下载中断--" + this.helper.chorusSong.name);
                        ChorusDownloadHelper chorusDownloadHelper2 = this.helper;
                        chorusDownloadHelper2.retryCount--;
                        this.helper.handler.sendEmptyMessage(3);
                        return;
                    }
                    this.helper.showChoiceDialog();
                } else {
                    LogUtils.logInfo("MicManager", "paimaiChorus 在下载中--" + this.helper.chorusSong.name);
                    if (this.helper.progressText != null) {
                        this.helper.progressText.setText(this.helper.progress + "%");
                    }
                    this.helper.handler.sendEmptyMessageDelayed(2, 500L);
                }
            }
        } else if (message.what == 3) {
            // Start or restart the chorus download
            LogUtils.logInfo("MicManager", "MusicDownLoadHelper downloadChorus--" + this.helper.progress);
            // With no loader, message 3 does nothing and no poll is posted.
            if (this.helper.chorusLoader != null) {
                // The result stays 0 when progress is already 100 or more, which falls to the
                // default case and ends without polling.
                int result = 0;
                if (this.helper.progress < 100) {
                    try {
                        result = this.helper.chorusLoader.downloadHistoryChorus(this.helper.micManager.listenRoom, this.helper.chorusSong);
                    } catch (Exception e2) {
                        LogUtils.logException(e2);
                        ToastUtil.showToastText(this.helper.micManager.listenRoom, "参数有误，排麦失败");
                        return;
                    }
                }
                LogUtils.logVerbose("MicManager", "MusicDownLoadHelper downloadChorus result--" + result);
                // A result of -2 ends with a toast and neither a retry nor the dialog. A result of
                // -1 spends a retry or shows the dialog. Results 1 and 2 start polling with
                // message 2, and any other value ends the flow.
                switch (result) {
                    case -2:
                        ToastUtil.showToastText(this.helper.micManager.listenRoom, "无网络，排麦失败");
                        return;
                    case -1:
                        if (this.helper.retryCount > 0) {
                            ChorusDownloadHelper chorusDownloadHelper3 = this.helper;
                            chorusDownloadHelper3.retryCount--;
                            this.helper.handler.sendEmptyMessage(3);
                            return;
                        }
                        this.helper.showChoiceDialog();
                        return;
                    case 1:
                    case 2:
                        this.helper.handler.sendEmptyMessage(2);
                        return;
                    default:
                        return;
                }
            }
        } else if (message.what == 2067 && this.helper.dialog != null && this.helper.dialog.isShowing()) {
            // Sent by showChoiceDialog ten seconds after it shows the dialog, and it only closes
            // the dialog if the dialog is still showing.
            this.helper.dialog.dismiss();
        }
    }
}
