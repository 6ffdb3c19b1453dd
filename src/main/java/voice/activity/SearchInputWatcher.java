package voice.activity;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

/**
 * Any change of the search text drops the old results: with text the screen is in search mode
 * (button and result list shown) and the names from the song-name database that match it take
 * the hot keywords' place; with none it goes back to the hot keywords.
 */
final class SearchInputWatcher implements TextWatcher {
    final KTVSearchSong song;

    SearchInputWatcher(KTVSearchSong song) {
        this.song = song;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Search mode is set on every change, including back to empty.
        KTVSearchSong.setSearchMode(song, s.length() > 0);
        // While the song-name database is not ready, typed text leaves the shown list as it is.
        if (s.length() > 0 && song.songDb.isDatabaseReady()) {
            // The matches are copied into a new list before they replace the hot keywords.
            KTVSearchSong.showHotKeywords(song, new ArrayList<String>(song.songDb.searchSongs(s.toString(), song.searchType)));
        } else if (s.length() == 0) {
            KTVSearchSong.showHotKeywords(song, song.hotKeywords);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
