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
        // Sorts newest lastTime first. It never returns 0, so equal times do not compare
        // consistently, which can make Collections.sort throw for larger lists.
        return (songA.lastTime < songB.lastTime) ? 1 : -1;
    }
}
