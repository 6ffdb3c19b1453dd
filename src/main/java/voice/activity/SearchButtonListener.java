package voice.activity;

import android.view.View;

/** The search button searches for the typed text. */
final class SearchButtonListener implements View.OnClickListener {
    final KTVSearchSong song;

    SearchButtonListener(KTVSearchSong song) {
        this.song = song;
    }

    @Override
    public final void onClick(View v) {
        // Spaces around the typed text are dropped before searching.
        KTVSearchSong.searchKeyword(song, song.searchInput.getText().toString().trim());
    }
}
