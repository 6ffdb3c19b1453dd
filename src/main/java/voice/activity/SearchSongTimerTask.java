package voice.activity;

import com.almefen.download.DownloadCache;

import java.util.ArrayList;
import java.util.TimerTask;

import voice.entity.Song;

/**
 * Timer step of the search screen: starts waiting downloads up to 3 at once, then tells the
 * handler whether any are still running (20062) or none are left (20063, which stops the timer).
 */
final class SearchSongTimerTask extends TimerTask {
    final KTVSearchSong song;

    SearchSongTimerTask(KTVSearchSong song) {
        this.song = song;
    }

    @Override
    public final void run() {
        DownloadCache downloadCache = DownloadCache.getInstance();
        // At most 3 downloads run at once. With 1 running, 2 more may start; with 3 or more, free
        // is 0 or less and nothing starts.
        int free = 3 - DownloadCache.countDownloading();
        if (free > 0) {
            ArrayList<Song> waiting = DownloadCache.getDownloadingSongs(free);
            for (int i = 0; i < waiting.size(); i++) {
                Song item = waiting.get(i);
                downloadCache.downloadSongAsync(item);
                // Each song's download state is set to 1 right after its download is started.
                DownloadCache.setDownloadState(item.id + "", 1);
            }
        }
        // The count is read again after starting, so downloads started this step keep the timer
        // running.
        if (DownloadCache.countDownloading() > 0) {
            song.handler.sendEmptyMessage(20062);
            return;
        }
        song.handler.sendEmptyMessage(20063);
    }
}
