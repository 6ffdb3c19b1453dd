/*
 * Caches the four child views of one prop row, so that PropsAdapter2.getView looks them up only
 * once per inflated row.
 */
package voice.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class PropViewHolder {
    ImageView iconView;
    TextView nameText;
    TextView detailText;
    CheckBox checkBox;
    final PropsAdapter2 adapter;

    public PropViewHolder(PropsAdapter2 propsadapter2) {
        adapter = propsadapter2;
    }
}
