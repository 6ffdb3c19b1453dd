/*
 * Caches one grid cell's label, icon and layout views so MenuAdapter.getView can rebind recycled
 * cells without lookups.
 */
package room.show;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MenuItemViewHolder {
    TextView titleView;
    ImageView iconView;
    RelativeLayout itemLayout;
    final MenuAdapter adapter;

    MenuItemViewHolder(MenuAdapter menuAdapter) {
        this.adapter = menuAdapter;
    }
}
