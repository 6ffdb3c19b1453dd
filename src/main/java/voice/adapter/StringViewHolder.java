package voice.adapter;

import android.widget.TextView;

/**
 * Holds the TextView of a StringListAdapter row, cached as the view tag.
 */
final class StringViewHolder {

    TextView text;
    final StringListAdapter adapter;

    StringViewHolder(StringListAdapter adapter) {
        this.adapter = adapter;
    }
}
