/*
 * Maps a tapped Follower row of the singer list to a new SingerInfo with only its id and name, and
 * starts KTVSingerSongList with it as the content extra.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import voice.entity.Follower;
import voice.entity.SingerInfo;

/** A tapped singer opens that singer's song list. */
final class SingerTypeClickListener implements AdapterView.OnItemClickListener {
    final KTVSingerType type;

    SingerTypeClickListener(KTVSingerType type) {
        this.type = type;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // There is no null check, so every row must hold a non-null Follower.
        Follower item = (Follower) parent.getItemAtPosition(position);
        SingerInfo singer = new SingerInfo();
        singer.id = item.id;
        singer.name = item.name;
        Intent intent = new Intent(type, KTVSingerSongList.class);
        intent.putExtra("content", singer);
        type.startActivity(intent);
    }
}
