/*
 * Feeds the popup's menuItems list into its GridView, one labelled icon cell per RoomMenuItem, and
 * routes every cell tap to a single shared MenuItemClickListener.
 */
package room.show;

import com.mobile.ktv.chang.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MenuAdapter extends BaseAdapter {
    final RoomMenuPopup menu;
    private View.OnClickListener itemClickListener;

    private MenuAdapter(RoomMenuPopup menuPopup) {
        this.itemClickListener = new MenuItemClickListener(this);
        this.menu = menuPopup;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    MenuAdapter(RoomMenuPopup menuPopup, byte b) {
        this(menuPopup);
    }

    @Override
    public final int getCount() {
        // A null or empty list reports zero cells.
        return this.menu.menuItems == null || this.menu.menuItems.isEmpty() ? 0 : this.menu.menuItems.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.menu.menuItems.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        MenuItemViewHolder menuItemViewHolder;
        // A new cell is inflated and its three views are cached in a MenuItemViewHolder stored as
        // the view's tag; recycled cells reuse that holder instead of calling findViewById again.
        if (view == null) {
            view = LayoutInflater.from(this.menu.activity).inflate(R.layout.menu_adapter_item, null);
            MenuItemViewHolder menuItemViewHolder2 = new MenuItemViewHolder(this);
            menuItemViewHolder2.titleView = (TextView) view.findViewById(R.id.menu_item_label);
            menuItemViewHolder2.iconView = (ImageView) view.findViewById(R.id.menu_item_icon);
            menuItemViewHolder2.itemLayout = (RelativeLayout) view.findViewById(R.id.menu_item_layout);
            view.setTag(menuItemViewHolder2);
            menuItemViewHolder = menuItemViewHolder2;
        } else {
            menuItemViewHolder = (MenuItemViewHolder) view.getTag();
        }
        RoomMenuItem menuItem = this.menu.menuItems.get(i);
        if (menuItem != null) {
            menuItemViewHolder.titleView.setText(menuItem.label);
            menuItemViewHolder.itemLayout.setOnClickListener(this.itemClickListener);
            // The item itself rides on the layout's tag, and MenuItemClickListener reads it back
            // to learn which code was tapped.
            menuItemViewHolder.itemLayout.setTag(menuItem);
            // Only a positive resource id is applied, so NONE, whose iconRes is 0, sets no image.
            if (menuItem.iconRes > 0) {
                menuItemViewHolder.iconView.setImageResource(menuItem.iconRes);
            }
        }
        return view;
    }
}
