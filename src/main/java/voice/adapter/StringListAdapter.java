package voice.adapter;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class StringListAdapter extends BaseAdapter {
    /**
     * Overwritten on each getView call with the current row's holder.
     */
    private StringViewHolder holder;
    private List<String> items;
    private Context context;

    public StringListAdapter(Context c, List<String> data) {
        this.context = c;
        // Null or empty data becomes the adapter's own empty list; non-empty data is held by
        // reference.
        if (data != null && !data.isEmpty()) {
            this.items = data;
        } else {
            this.items = new ArrayList<String>();
        }
    }

    /**
     * Replaces the list without notifying the view, so the caller must call notifyDataSetChanged;
     * a null argument makes getCount throw.
     */
    public final void setItems(List<String> strs) {
        this.items = strs;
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
    public final View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        if (convertView == null) {
            holder = new StringViewHolder(this);
            v = LayoutInflater.from(context).inflate(R.layout.item_text, null);
            holder.text = (TextView) v.findViewById(R.id.txt_title1);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (StringViewHolder) v.getTag();
        }
        // Each string must be non-null, since trim is called on it. A blank string trims to empty
        // and leaves the text view unchanged.
        String title = items.get(position).trim();
        if (!TextUtils.isEmpty(title)) {
            holder.text.setText(title);
        }
        holder.text.setTextColor(Color.BLACK);
        return v;
    }
}
