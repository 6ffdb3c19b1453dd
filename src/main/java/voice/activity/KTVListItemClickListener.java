/*
 * Item click on KTVList. The song is taken from the adapter at the clicked position, and playSong
 * is called only for a non-null song with a nonzero id.
 */
package voice.activity;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import voice.entity.Song;

final class KTVListItemClickListener implements AdapterView.OnItemClickListener {
    final KTVList list;

    KTVListItemClickListener(KTVList param1KTVList) {
        this.list = param1KTVList;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        Song song = (Song) ((Adapter) paramAdapterView.getAdapter()).getItem(paramInt);
        if (song != null && song.id != 0L) {
            this.list.playSong(song);
        }
    }
}
