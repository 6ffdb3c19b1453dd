/*
 * Worker thread for one song that marks the key as state 1, downloads the music file, then the mdm
 * or rar lyric file picked by the suffix of datUrl, and then saves the song in the local index.
 */
package com.almefen.download;

import voice.entity.Song;

final class DownloadTask extends Thread {
    final DownloadCache owner;
    private final Song song;

    DownloadTask(DownloadCache owner, Song song) {

        super();
        this.owner = owner;
        this.song = song;
    }

    @Override
    public final void run() {
        super.run();
        String songId = null;
        songId = DownloadCache.getSongKey(song);

        DownloadCache.setDownloadState(songId, 1);

        // also download music file into local
        owner.downloadFile(songId, song.musicUrl, "music", song.isVideo, null);

        // then download lyric files
        if (null != song.datUrl && song.datUrl.endsWith(".mdm")) {
            owner.downloadFile(songId, song.datUrl, "mdm", song.isVideo, null);
        } else if (null != song.datUrl && song.datUrl.endsWith(".rar")) {
            owner.downloadFile(songId, song.datUrl, "rar", song.isVideo, null);
        }
        // save song as local one
        owner.saveLocalSong(song);
    }
}
