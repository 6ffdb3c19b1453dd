package com.almefen.adapter;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import com.almefen.model.UserLevelInfo;

/**
 * Achievement rows (singing, consumption, activity; UserLevelInfo types 2 to 4): the current
 * title, the next title and the experience progress between the two. The list is kept as given,
 * so the caller's later changes show after notifyDataSetChanged.
 */
public final class WorkListAdapter extends BaseAdapter {
    private final Context context;
    private final List<UserLevelInfo> items;

    public WorkListAdapter(Context context, List<UserLevelInfo> items) {
        this.context = context;
        this.items = items;
    }

    /** Label of the achievement kind; types other than 2 to 4 have none. */
    static int typeLabel(int type) {
        switch (type) {
            case 2:
                return R.string.achievement_type_sing;
            case 3:
                return R.string.achievement_type_consume;
            case 4:
                return R.string.achievement_type_active;
            default:
                // 0 is never a valid resource id, so it stands for "no label".
                return 0;
        }
    }

    /** Percent of the way from the current level's experience to the next level's, 0 to 100. */
    static int progressPercent(UserLevelInfo info) {
        int span = info.nextLevelExp - info.curLevelExp;
        // A span of zero or less counts as full; this also keeps the division below from dividing
        // by zero.
        if (span <= 0) {
            return 100;
        }
        int done = info.selfExp - info.curLevelExp;
        // Example: cur 100, next 300, self 250 gives 150 * 100 / 200 = 75. Experience below cur
        // shows 0 and above next shows 100; done * 100 is int arithmetic and overflows once done
        // passes Integer.MAX_VALUE / 100.
        return Math.max(0, Math.min(100, done * 100 / span));
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are never reached for it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_achievement, null);
        }
        UserLevelInfo info = items.get(position);
        TextView typeView = (TextView) v.findViewById(R.id.achievement_type);
        int label = typeLabel(info.type);
        // Types without a label show blank text instead of a resource lookup.
        typeView.setText(label != 0 ? context.getString(label) : "");
        ((TextView) v.findViewById(R.id.achievement_cur_title)).setText(info.curTitle);
        ((TextView) v.findViewById(R.id.achievement_next_title)).setText(info.nextTitle);
        ((TextView) v.findViewById(R.id.achievement_exp)).setText(info.selfExp + "/" + info.nextLevelExp);
        ((ProgressBar) v.findViewById(R.id.achievement_progress)).setProgress(progressPercent(info));
        return v;
    }
}
