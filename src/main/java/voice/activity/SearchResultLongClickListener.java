package voice.activity;

import android.view.View;
import android.widget.AdapterView;

import voice.entity.Song;
import voice.util.ToastUtil;

/**
 * A long press on a result song shows its full name and singer, which the row may cut short; the
 * separator row (id 0) is not handled.
 */
final class SearchResultLongClickListener implements AdapterView.OnItemLongClickListener {
    final KTVSearchSong song;

    SearchResultLongClickListener(KTVSearchSong song) {
        this.song = song;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item or the separator row (id 0) returns false, leaving the long press unhandled.
        Song item = (Song) parent.getItemAtPosition(position);
        if (item == null || item.id == 0L) {
            return false;
        }
        ToastUtil.showToastText(song, item.name + " - " + item.singer);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
