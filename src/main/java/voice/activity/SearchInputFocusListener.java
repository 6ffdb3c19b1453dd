package voice.activity;

import android.view.View;

/** Focusing the search box shows the hot keywords (back hides them again and drops the focus). */
final class SearchInputFocusListener implements View.OnFocusChangeListener {
    final KTVSearchSong song;

    SearchInputFocusListener(KTVSearchSong song) {
        this.song = song;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does not hide the list; back does that.
        if (hasFocus) {
            song.hotKeywordList.setVisibility(View.VISIBLE);
        }
    }
}
