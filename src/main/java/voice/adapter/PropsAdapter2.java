/*
 * A list adapter over Prop items with optional checkboxes. Construction marks every prop whose
 * props_status is 0 as checked. getView shows a checkbox only when the adapter is selectable, more
 * than one prop is listed and that prop's status is 0. PropCheckListener writes each tick back to
 * the prop. getCheckedProps rebuilds selectedProps from the ischeck flags, and uncheckProps works
 * on that last-built list, so it only has an effect after getCheckedProps. getView displays each
 * prop's imageDownInfo, which loadPropImages fills in.
 */
package voice.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import app.image.ImageManager;
import com.almefen.network.NetUtils;
import voice.entity.Prop;

public final class PropsAdapter2 extends BaseAdapter {

    private ArrayList<Prop> props;
    private ArrayList<Prop> selectedProps;
    private Context context;
    private ImageManager imageLoader;
    private boolean selectable;

    public PropsAdapter2(Context context, ArrayList<Prop> list,
                         boolean selectable) {
        props = new ArrayList<Prop>();
        this.selectedProps = new ArrayList<Prop>();
        this.context = context;
        imageLoader = ImageManager.getInstance(this.context);
        // When list is null, props stays the empty list made above and getCount returns 0.
        // Otherwise the caller's list itself is kept, not copied, so later changes to it show in
        // the adapter.
        if (list != null) {
            Iterator iterator = list.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                Prop prop = (Prop) iterator.next();
                if (prop.props_status == 0)
                    prop.ischeck = true;
            } while (true);
            props = list;
        }
        this.selectable = selectable;
    }

    /**
     * The adapter reuses one selectedProps list. The returned list is that shared list, and it is
     * cleared and refilled on the next call.
     */
    public final ArrayList<Prop> getCheckedProps() {
        selectedProps.clear();
        if (!props.isEmpty()) {
            for (Prop prop : props)
                if (prop.ischeck)
                    selectedProps.add(prop);

        }
        return selectedProps;
    }

    /**
     * Returns early without a handler call when there is nothing to load or no loader.
     */
    public final void loadPropImages(Handler handler) {
        if (props == null || props.isEmpty() || imageLoader == null) {
            return;
        }
        int propLength = props.size();
        for (int i = 0; i < propLength; i++) {
            String s = NetUtils.cleanText(props.get(i).props_image);
            // Only props with a non-empty cleaned image URL get a new request; the others keep
            // whatever imageDownInfo they had.
            if (!TextUtils.isEmpty(s))
                props.get(i).imageDownInfo = imageLoader.createRequest(s, 0);
        }
        imageLoader.preload(60002, handler);
    }

    /**
     * Each prop from the last getCheckedProps result is unchecked and given status 1. Because
     * getView only shows a checkbox for status 0, those rows lose their checkbox on refresh. With
     * an empty selection nothing changes and no refresh is made.
     */
    public final void uncheckProps() {
        if (!selectedProps.isEmpty()) {
            for (Iterator iterator = selectedProps.iterator(); iterator
                    .hasNext();) {
                Prop prop = (Prop) iterator.next();
                prop.ischeck = false;
                prop.props_status = 1;
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return props.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns null on an empty list; otherwise an index out of range throws from
        // ArrayList.get.
        return props.isEmpty() ? null : props.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        PropViewHolder holder;
        if (v == null) {
            holder = new PropViewHolder(this);
            v = LayoutInflater.from(this.context).inflate(
                    0x7f030107, null);
            holder.iconView = (ImageView) v.findViewById(0x7f0a04bb);
            holder.nameText = (TextView) v.findViewById(0x7f0a0550);
            holder.detailText = (TextView) v.findViewById(0x7f0a0551);
            holder.checkBox = (CheckBox) v.findViewById(0x7f0a0552);
            v.setTag(holder);
        } else
            holder = (PropViewHolder) v.getTag();
        Prop p = props.get(position);
        holder.nameText.setText(NetUtils.cleanText(p.props_name));
        holder.detailText.setText(NetUtils.cleanText(p.props_detail));
        // Rows are recycled, so the new listener is attached before setChecked. If setChecked ran
        // first, the previous row's listener would write this state into the previous prop.
        if (selectable && props.size() > 1 && p.props_status == 0) {
            holder.checkBox
                    .setOnCheckedChangeListener(new PropCheckListener(this,
                            p));
            holder.checkBox.setChecked(p.ischeck);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        imageLoader.displayRequest(holder.iconView, p.imageDownInfo, 0,
                true);
        return v;
    }
}
