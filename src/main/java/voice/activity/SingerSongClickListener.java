/*
 * Turns a tap on a row of the singer song list into a KTVRecord launch, passing the tapped Song
 * and a false local flag as intent extras.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import voice.entity.Song;

/** A tapped song opens the recording screen; the separator row (id 0) does nothing. */
final class SingerSongClickListener implements AdapterView.OnItemClickListener {
    final KTVSingerSongList list;

    SingerSongClickListener(KTVSingerSongList list) {
        this.list = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every row in the list's adapter holds a Song; any other item type
        // throws ClassCastException.
        Song item = (Song) parent.getItemAtPosition(position);
        if (item != null && item.id != 0L) {
            Intent intent = new Intent(list, KTVRecord.class);
            intent.putExtra("song", item);
            intent.putExtra("local", false);
            list.startActivity(intent);
        }
    }
}
