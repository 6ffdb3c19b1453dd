package voice.adapter;

import com.mobile.ktv.chang.R;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

import voice.activity.PropsMsgActivity;
import voice.entity.ContactItem;
import voice.util.ToolUtil;

public final class PropsAdapter extends BaseAdapter {
    private ArrayList<ContactItem> items = new ArrayList<ContactItem>();
    PropsMsgActivity activity;
    /**
     * Filled only by getSelectedItems and read by removeSelected; the same list object is returned
     * each time, so a caller that keeps it sees it change on the next call.
     */
    private ArrayList<ContactItem> selectedItems = new ArrayList<ContactItem>();
    private boolean selectable = false;

    public PropsAdapter(PropsMsgActivity activity, ArrayList<ContactItem> data) {
        this.activity = activity;
        // A null argument keeps the empty list made at the field. Otherwise the caller's list is
        // used directly, and setItems, addItems and removeSelected change that list.
        if (data != null) {
            this.items = data;
        }
    }

    public final ArrayList<ContactItem> getSelectedItems() {
        selectedItems.clear();
        if (items != null && !items.isEmpty()) {
            for (ContactItem item : items) {
                if (item.selected) {
                    selectedItems.add(item);
                }
            }
            return selectedItems;
        }
        return selectedItems;
    }

    public final void setItems(ArrayList<ContactItem> itms) {
        if (itms != null) {
            // The input is copied first because it may be the same list as items; clearing items
            // before copying would then empty both.
            ArrayList<ContactItem> copy = new ArrayList<ContactItem>(itms);
            this.items.clear();
            this.items.addAll(copy);
            notifyDataSetChanged();
        }
    }

    public final void setSelectable(boolean selectable) {
        if (this.selectable != selectable) {
            this.selectable = selectable;
            notifyDataSetChanged();
        }
    }

    public final void clearSelection() {
        if (items.isEmpty()) {
            return;
        }

        for (ContactItem item : items) {
            item.selected = false;
        }
        notifyDataSetChanged();
    }

    public final void addItems(ArrayList<ContactItem> itms) {
        if (itms != null) {
            this.items.addAll(itms);
            notifyDataSetChanged();
        }
    }

    public final void selectAll() {
        if (items.isEmpty()) {
            return;
        }

        for (ContactItem item : items) {
            item.selected = true;
        }
        notifyDataSetChanged();
    }

    public final void removeSelected() {
        // Works from the list built by the latest getSelectedItems; items selected after that call
        // are not removed.
        if (selectedItems.isEmpty() || items.isEmpty()) {
            return;
        }

        for (ContactItem item : selectedItems) {
            items.remove(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // An empty list gives null instead of throwing, but an out-of-range position on a
        // non-empty list still throws.
        if (items.isEmpty()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v;
        PropsViewHolder holder;
        if (convertView == null) {
            holder = new PropsViewHolder(this);
            v = LayoutInflater.from(activity).inflate(R.layout.props_listitem,null);
            holder.title = (TextView) v.findViewById(R.id.txt_propstitle);
            holder.date = (TextView) v.findViewById(R.id.txt_propstime);
            holder.expire = (TextView) v.findViewById(R.id.txt_propsexpire);
            holder.useButton = (Button) v.findViewById(R.id.btn_propusebtn);
            holder.checkBox = (CheckBox) v.findViewById(R.id.chk_propcheckbox);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (PropsViewHolder) v.getTag();
        }

        ContactItem item = items.get(position);
        String name = item.name;
        // The prefix is added only to a non-empty name; otherwise the text is cleared so a
        // recycled row shows no old title.
        holder.title.setText(TextUtils.isEmpty(name) ? ""
                : "\u83b7\u5f97" + name);

        // get time
        long time = item.time;
        String formatTime = "yyyy-MM-dd HH:mm:ss";
        String relativeTime = ToolUtil.formatRelativeTime(time, formatTime);
        holder.date.setText(relativeTime);

        // get expire date
        String expire = item.expire;
        holder.expire.setText(TextUtils.isEmpty(expire) ? ""
                : "\u8fc7\u671f\u65f6\u95f4:" + expire);

        // Types 0 to 3 pick a background; other types leave the button's current background.
        switch (item.type) {
            case 0:
                holder.useButton.setBackgroundResource(R.drawable.btn_givebtn);
                break;
            case 1:
                holder.useButton.setBackgroundResource(R.drawable.btn_userbtn);
                break;
            case 2:
                holder.useButton.setBackgroundResource(R.drawable.btn_lianxibtn);
                break;
            case 3:
                holder.useButton.setBackgroundResource(R.drawable.btn_usemask);
                break;
        }

        holder.useButton.setOnClickListener(new PropsClickListener(this, item));
        // The listener is attached before setChecked, so the resulting change writes back to this
        // item and not to the item the recycled row showed before.
        if (selectable == true) {
            holder.checkBox.setOnCheckedChangeListener(new PropsCheckListener(this, item));
            holder.checkBox.setChecked(item.selected);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        return v;
    }
}
