/*
 * Confirm action for deleting a downloaded song on KTVLocalSong. It resets the song's download
 * state to 0 by id and removes the song from DownloadCache. It then loads the local songs into the
 * adapter, redraws, refreshes the view and cancels the dialog if present.
 */
package voice.activity;

import android.view.View;

import com.almefen.download.DownloadCache;

import voice.entity.Song;

final class KTVLocalSongDeleteListener implements View.OnClickListener {
    final KTVLocalSongItemLongClickListener longClickListener;

    private final Song song;

    KTVLocalSongDeleteListener(KTVLocalSongItemLongClickListener param1KTVLocalSongItemLongClickListener, Song song) {
        this.longClickListener = param1KTVLocalSongItemLongClickListener;
        // The Song object is captured at the long press, so the delete targets that song even if
        // list positions shift before the confirm.
        this.song = song;
    }

    @Override
    public final void onClick(View paramView) {
        DownloadCache downloadCache = DownloadCache.getInstance();
        DownloadCache.setDownloadState(this.song.id + "", 0);
        downloadCache.removeSong(this.song);
        this.longClickListener.localSong.songList = downloadCache.getLocalSongs();
        this.longClickListener.localSong.adapter.setSongs(this.longClickListener.localSong.songList);
        this.longClickListener.localSong.adapter.notifyDataSetChanged();
        this.longClickListener.localSong.refreshSongs();
        if (this.longClickListener.localSong.deleteDialog != null)
            this.longClickListener.localSong.deleteDialog.cancel();
    }
}
