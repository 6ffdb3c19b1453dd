package voice.activity;

import android.view.View;

/** The title bar is the back button: it closes the singer song list. */
final class SingerSongListBackListener implements View.OnClickListener {
    final KTVSingerSongList list;

    SingerSongListBackListener(KTVSingerSongList list) {
        this.list = list;
    }

    @Override
    public final void onClick(View v) {
        // Only finishes the activity; the previous screen comes back.
        list.finish();
    }
}
