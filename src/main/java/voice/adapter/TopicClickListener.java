package voice.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

import voice.activity.KTVTopicListSong;

/**
 * Opens KTVTopicListSong for the topic at a fixed position in the adapter's list.
 */
final class TopicClickListener implements View.OnClickListener {
    final TopicListAdapter adapter;
    private int position;

    public TopicClickListener(TopicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, KTVTopicListSong.class);
        Bundle bundle = new Bundle();
        // The item is looked up at click time; if the list shrank since binding, get() throws.
        bundle.putSerializable("topicinfo", (Serializable) adapter.songs.get(position));
        // Stored under "topicinfo" with "isTopic" set to false, the keys the receiving activity
        // reads.
        bundle.putBoolean("isTopic", false);
        intent.putExtras(bundle);
        adapter.context.startActivity(intent);
    }
}
