package voice.adapter;

import android.widget.Button;

/**
 * Caches the single Button of an action row.
 */
final class ActionViewHolder {
    final ActionListAdapter adapter;
    Button button;

    ActionViewHolder(ActionListAdapter adapter) {
        this.adapter = adapter;
    }
}
