/*
 * Backs an alphabetised city list. The constructor and each notifyDataSetChanged call run
 * buildIndex, which drops null entries and records where each new initial, city name and city code
 * first appears. getView draws a heading on a row only when its initial differs from the row
 * above. The getters expose these maps and the heading array so a caller can jump to a letter,
 * name or code. buildIndex assigns fresh objects each time, so references fetched earlier go stale
 * after a data change.
 */
package com.almefen.adapter;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.almefen.model.CityTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GroupedListAdapter extends BaseAdapter {
    private Context context;
    private List<CityTable> items = new ArrayList();
    /**
     * Maps each initial to the position of the first row in its run, e.g. initials A, A, B give
     * {A=0, B=2}.
     */
    private HashMap<String, Integer> titleIndexes;
    private HashMap<String, Integer> nameIndexes;
    private HashMap<String, Integer> codeIndexes;
    private String[] sectionTitles;

    public GroupedListAdapter(Context context, List<CityTable> items) {
        this.context = context;
        this.items = items;
        buildIndex();
    }

    private void buildIndex() {
        // 创建索引
        titleIndexes = new HashMap();
        codeIndexes = new HashMap();
        nameIndexes = new HashMap();
        int len = this.items.size();
        if (len > 0) {
            // Sized from the count before nulls are removed; slots for rows that do not start a
            // new initial stay null, so A, A, B yields [A, null, B].
            sectionTitles = new String[len]; // 表头
        } else {
            sectionTitles = new String[1];
        }
        int i = 0;
        while (i < len) {
            CityTable item = this.items.get(i);
            if (item == null) {
                // Removes from the caller's own list, since the constructor kept its reference;
                // later items shift down, so i and len step back and with [x, null, y] the item y
                // is read at index 1 on the next pass.
                this.items.remove(i);
                i--;
                len--;
            } else if (!TextUtils.isEmpty(item.initial)) {
                String zm = item.initial;
                // A single space means "no previous row", so the first item starts a run unless
                // its own value is a single space.
                String last = " ";
                if ((i - 1) >= 0) {
                    last = this.items.get(i - 1).initial;
                }
                if (!TextUtils.equals(last, zm)) {
                    titleIndexes.put(zm, Integer.valueOf(i));
                    sectionTitles[i] = zm;
                }

                // Names and codes follow the same run rule; a value that returns after a different
                // one overwrites its earlier position in the map.
                zm = item.cityName;
                last = " ";
                if ((i - 1) >= 0) {
                    last = this.items.get(i - 1).cityName;
                }
                if (!TextUtils.equals(last, zm)) {
                    nameIndexes.put(zm, Integer.valueOf(i));
                }

                zm = item.cityCode;
                last = " ";
                if ((i - 1) >= 0) {
                    last = this.items.get(i - 1).cityCode;
                }
                if (!TextUtils.equals(last, zm)) {
                    codeIndexes.put(zm, Integer.valueOf(i));
                }
            }
            i++;
        }
    }

    public final HashMap<String, Integer> getTitleIndexes() {
        return this.titleIndexes;
    }

    public final HashMap<String, Integer> getNameIndexes() {
        return this.nameIndexes;
    }

    public final HashMap<String, Integer> getCodeIndexes() {
        return this.codeIndexes;
    }

    public final String[] getSectionTitles() {
        return this.sectionTitles;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.city_item, null);
            holder = new GroupViewHolder(this);

            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.nameText = (TextView) convertView.findViewById(R.id.city_name);

            // set holder to view
            convertView.setTag(holder);
        } else {
            // get holder back
            holder = (GroupViewHolder) convertView.getTag();
        }

        CityTable item = this.items.get(position);
        if (item != null && !TextUtils.isEmpty(item.cityName)) {
            holder.nameText.setText(item.cityName);
        }

        if (item != null && !TextUtils.isEmpty(item.initial)) {
            String zm = item.initial;
            String last = " ";

            // Uses the same previous-row comparison as buildIndex, so visible headings sit at the
            // positions stored in titleIndexes.
            if ((position - 1) >= 0) {
                last = this.items.get(position - 1).initial;
            }

            if (!TextUtils.equals(last, zm)) {
                holder.titleText.setVisibility(View.VISIBLE);
                // The 其他 group keeps its heading row visible but blank.
                if (zm.equals("其他")) {
                    holder.titleText.setText("");
                } else {
                    holder.titleText.setText(zm);
                }
            } else {
                holder.titleText.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * 数据更新的时重建索引
     */
    @Override
    public final void notifyDataSetChanged() {
        // The index is rebuilt before observers are told, so anything they read from the getters
        // already matches the new data.
        buildIndex();
        super.notifyDataSetChanged();
    }
}
