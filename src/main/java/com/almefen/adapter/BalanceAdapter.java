/*
 * Builds a list from the preset names, which are read once from the string array when the adapter
 * is created. The owner calls setSelectedPosition and then refreshes the list to move the check
 * mark, because each row decides its mark while it is bound.
 */
package com.almefen.adapter;

import com.mobile.ktv.chang.R;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The sound-quality presets of the high voice panel, one row per name in
 * R.array.voice_balance_modes; the row at the selected position (AdjustVoice.balance) is checked.
 */
public final class BalanceAdapter extends BaseAdapter {
    private final Activity activity;
    private final String[] names;
    /**
     * -1 matches no row, so no preset is checked until a position is set.
     */
    private int selectedPosition = -1;

    public BalanceAdapter(Activity activity) {
        this.activity = activity;
        this.names = activity.getResources().getStringArray(R.array.voice_balance_modes);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = activity.getLayoutInflater().inflate(R.layout.item_voice_high_balance, null);
        }
        ((TextView) v.findViewById(R.id.balance_name)).setText(names[position]);
        // This is set on every bind, not only when the row is inflated, so a recycled row drops
        // the mark of the row it showed before.
        v.findViewById(R.id.balance_checked).setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        return v;
    }
}
