package voice.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Caches the views of one prop row.
 */
public final class PropsViewHolder {
    final PropsAdapter adapter;
    TextView title;
    TextView date;
    TextView expire;
    CheckBox checkBox;
    Button useButton;

    public PropsViewHolder(PropsAdapter adapter) {
        this.adapter = adapter;
    }
}
