/*
 * Plays a tapped song from KTVLocalSong's songList, reading the song by position from the list
 * itself rather than through the adapter.
 */
package voice.activity;

import android.view.View;
import android.widget.AdapterView;

import voice.entity.Song;

final class KTVLocalSongItemClickListener implements AdapterView.OnItemClickListener {
    final KTVLocalSong localSong;

    KTVLocalSongItemClickListener(KTVLocalSong param1KTVLocalSong) {
        this.localSong = param1KTVLocalSong;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The range check drops positions outside the list, such as 5 on a 5-item list, and null
        // songs or songs with id 0 are skipped too.
        if (paramInt >= 0 && paramInt < this.localSong.songList.size()) {
            Song song = (Song) this.localSong.songList.get(paramInt);
            if (song != null && song.id != 0L)
                this.localSong.playSong(song);
        }
    }
}
