package voice.adapter;

import android.widget.TextView;

/**
 * Caches the name TextView of a singer row.
 */
final class TextViewHolder {
    final TextListAdapter adapter;
    TextView text;

    TextViewHolder(TextListAdapter adapter) {
        this.adapter = adapter;
    }
}
