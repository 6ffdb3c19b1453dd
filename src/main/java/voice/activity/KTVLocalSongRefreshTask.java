/*
 * Timer task that keeps at most three song downloads running for KTVLocalSong and reports to its
 * handler. Each run fills the free slots from the queue and marks those songs as state 1. It then
 * posts 20062 if any download is still active, or 20063 when none is.
 */
package voice.activity;

import android.os.Message;

import com.almefen.download.DownloadCache;

import java.util.ArrayList;
import java.util.TimerTask;

import voice.entity.Song;

final class KTVLocalSongRefreshTask extends TimerTask {
    final KTVLocalSong localSong;

    KTVLocalSongRefreshTask(KTVLocalSong param1KTVLocalSong) {
        this.localSong = param1KTVLocalSong;
    }

    @Override
    public final void run() {
        ArrayList<Song> list;
        Song song;
        DownloadCache downloadCache = DownloadCache.getInstance();
        // keep at most 3 songs downloading at once
        int i = 3 - DownloadCache.countDownloading();
        if (i > 0) {
            list = DownloadCache.getDownloadingSongs(i);
            for (i = 0; i < list.size(); i++) {
                song = list.get(i);
                downloadCache.downloadSongAsync(song);
                DownloadCache.setDownloadState(song.id + "", 1);
            }
        }
        if (DownloadCache.countDownloading() > 0) {
            // This task runs on the Timer thread, so the adapter and views are touched only when
            // the handler processes this message on its own thread.
            Message message1 = this.localSong.handler.obtainMessage();
            message1.what = 20062;
            this.localSong.handler.sendMessage(message1);
            return;
        }
        Message message = this.localSong.handler.obtainMessage();
        message.what = 20063;
        this.localSong.handler.sendMessage(message);
    }
}
