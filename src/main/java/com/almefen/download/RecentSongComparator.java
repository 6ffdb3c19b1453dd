/*
 * Orders Song objects by lastTime, newest first, for the local song list.
 */
package com.almefen.download;

import java.util.Comparator;

import voice.entity.Song;

final class RecentSongComparator implements Comparator {
    final DownloadCache owner;

    RecentSongComparator(final DownloadCache owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(final Object object,
            final Object another) {
        final Song songA = (Song) object;
        final Song songB = (Song) another;
        // Sorts newest lastTime first. Equal times compare as 0.
        return (songA.lastTime < songB.lastTime) ? 1
                : ((songA.lastTime > songB.lastTime) ? -1 : 0);
    }
}
