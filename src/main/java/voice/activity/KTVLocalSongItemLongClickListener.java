/*
 * Long press on a local song opens a delete confirm dialog. The dialog is stored in
 * KTVLocalSong.deleteDialog so the delete action can cancel it.
 */
package voice.activity;

import android.view.View;
import android.widget.AdapterView;

import voice.util.DialogFactory;

import voice.entity.Song;

final class KTVLocalSongItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final KTVLocalSong localSong;

    KTVLocalSongItemLongClickListener(KTVLocalSong param1KTVLocalSong) {
        this.localSong = param1KTVLocalSong;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The Song is read now and handed to the delete listener, so the confirm acts on this
        // object rather than on a position.
        Song song = (Song) this.localSong.songList.get(paramInt);
        this.localSong.deleteDialog = DialogFactory.showConfirmDialog(this.localSong, this.localSong.getString(2131165246), new KTVLocalSongDeleteListener(this, song));
        // Returning true consumes the press, so no item click follows.
        return true;
    }
}
