package voice.activity;

import android.view.View;
import android.widget.AdapterView;

/** A tapped hot keyword goes into the search box and is searched. */
final class HotKeywordClickListener implements AdapterView.OnItemClickListener {
    final KTVSearchSong song;

    HotKeywordClickListener(KTVSearchSong song) {
        this.song = song;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String keyword = String.valueOf(parent.getItemAtPosition(position));
        song.searchInput.setText(keyword);
        KTVSearchSong.searchKeyword(song, keyword);
    }
}
