package voice.adapter;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import com.zalrolio.songsearch.ActionSelectListener;
import voice.entity.ActionItem;

public final class ActionListAdapter extends BaseAdapter {
    /**
     * Overwritten by every getView call with the current row's holder, so it only means something
     * within that call.
     */
    private ActionViewHolder holder = null;

    private Context context;

    ActionSelectListener listener;

    List<ActionItem> items;

    public ActionListAdapter(Context cx, List<ActionItem> items,
                             ActionSelectListener listener) {
        this.context = cx;
        this.listener = listener;

        // A null or empty input is swapped for the adapter's own empty list, so getCount can call
        // size without a null check. A non-empty list is held by reference, so later changes by
        // the caller show up in the rows.
        if (items == null || items.isEmpty()) {
            this.items = new ArrayList<ActionItem>();
        } else {
            this.items = items;
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView,
                              ViewGroup parent) {
        View v;
        if (convertView == null) {
            holder = new ActionViewHolder(this);
            v = LayoutInflater.from(context).inflate(
                    R.layout.item_txt_top, null);
            holder.button = (Button) v.findViewById(R.id.img1);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ActionViewHolder) v.getTag();
        }
        ActionItem item = items.get(position);
        if (item != null) {
            int id = 0;
            // Types 0 to 4 each map to one icon; any other type leaves id at 0, so no icon is set
            // in this call.
            switch (item.type) {
                case 0:
                    id = R.drawable.ktv_action_addmusic;
                    break;
                case 1:
                    id = R.drawable.ktv_action_addrecord;
                    break;
                case 2:
                    id = R.drawable.ktv_action_prop;
                    break;
                case 3:
                    id = R.drawable.ktv_action_rank;
                    break;
                case 4:
                    id = R.drawable.ktv_action_record_remind;
                    break;
            }
            // Only a type that picked an icon reaches getDrawable; id 0 is not a resource.
            if (id != 0) {
                Drawable drawable = context.getResources().getDrawable(id);
                // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
                // drawable's minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                holder.button.setCompoundDrawables(null, drawable, null, null);
            }
            // Empty text leaves the button's current text untouched.
            if (!TextUtils.isEmpty(item.text)) {
                holder.button.setText(item.text);
            }

            // A new listener is made on each bind so a recycled button reports the position it now
            // shows.
            holder.button.setOnClickListener(new ActionClickListener(this,
                    position));
        }
        return v;
    }

}
