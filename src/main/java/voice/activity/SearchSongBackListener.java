package voice.activity;

import android.view.View;

/** The title bar is the back button: it closes the search screen. */
final class SearchSongBackListener implements View.OnClickListener {
    final KTVSearchSong song;

    SearchSongBackListener(KTVSearchSong song) {
        this.song = song;
    }

    @Override
    public final void onClick(View v) {
        // Only closes the screen; no result is set for the caller.
        song.finish();
    }
}
