package voice.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Caches the cover button and two text views of a topic row.
 */
final class TopicViewHolder {
    final TopicListAdapter adapter;
    ImageButton cover;
    TextView title;
    TextView subtitle;

    TopicViewHolder(TopicListAdapter adapter) {
        this.adapter = adapter;
    }
}
