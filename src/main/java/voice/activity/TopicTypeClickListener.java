/*
 * Maps a tapped Follower row of the topic list to a TopicInfo built from its id and name, and
 * starts KTVTopicListSong with it as the topicinfo extra.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import voice.entity.Follower;
import voice.entity.TopicInfo;

/** A tapped topic opens that topic's song list. */
final class TopicTypeClickListener implements AdapterView.OnItemClickListener {
    final KTVTopicType type;

    TopicTypeClickListener(KTVTopicType type) {
        this.type = type;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No row is skipped here, so a null item would throw on item.id.
        Follower item = (Follower) parent.getItemAtPosition(position);
        Intent intent = new Intent(type, KTVTopicListSong.class);
        intent.putExtra("topicinfo", new TopicInfo(item.id, item.name));
        type.startActivity(intent);
    }
}
