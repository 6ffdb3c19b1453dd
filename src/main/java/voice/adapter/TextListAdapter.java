package voice.adapter;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import voice.entity.Singer;

public final class TextListAdapter extends BaseAdapter {
    private List<Singer> items;
    private Context context;

    public TextListAdapter(Context c, List<Singer> song) {
        // The list made here is replaced on the next line. The adapter therefore holds the
        // caller's list by reference, and a null argument makes getCount throw.
        this.items = new ArrayList<Singer>();
        this.context = c;
        this.items = song;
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
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v;
        TextViewHolder holder;
        if (convertView == null) {
            v = LayoutInflater.from(context).inflate(R.layout.hotring_listitem,null);
            holder = new TextViewHolder(this);
            holder.text = (TextView) v.findViewById(R.id.hotring_item_name);

            v.setTag(holder);
        } else {
            v = convertView;
            holder = (TextViewHolder) v.getTag();
        }

        // Only a non-null singer with a non-empty name updates the text; otherwise the row keeps
        // the text it was last bound with.
        if (items.get(position) != null && items.get(position).name != null && items.get(position).name.length() > 0) {
            holder.text.setText(items.get(position).name);
        }
        return v;
    }

}
