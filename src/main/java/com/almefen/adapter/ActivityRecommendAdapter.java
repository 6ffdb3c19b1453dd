/*
 * Backs the grid of recommended charts under the feed banner. setData replaces the list and, if a
 * handler has been set, sends it message 2017. The adapter never calls notifyDataSetChanged
 * itself, so the grid redraws only when that handler reacts. Each cell shows its title and opens
 * ChartContent with the ActivityInfo under "rank".
 */
package com.almefen.adapter;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import voice.activity.ChartContent;
import voice.entity.ActivityInfo;

/**
 * The recommended charts and activities under the feed's banner, one cell per ActivityInfo;
 * tapping a cell opens its chart (ChartContent, extra "rank"). New data is announced to the handler
 * as message 2017, which redraws the grid.
 */
public final class ActivityRecommendAdapter extends BaseAdapter {
    /** The handler's "recommends changed" message (WorkAdapter2's RefreshHandler). */
    static final int MSG_RECOMMEND_CHANGED = 2017;

    private final Context context;
    private List<ActivityInfo> items = new ArrayList<ActivityInfo>();
    private Handler handler;

    public ActivityRecommendAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ActivityInfo> items) {
        // The caller's list is kept by reference.
        this.items = items;
        // Without a handler the new data is stored, but nothing is told to redraw, so setHandler
        // has to come before setData.
        if (handler != null) {
            handler.sendEmptyMessage(MSG_RECOMMEND_CHANGED);
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_activity_recommend, null);
        }
        // Final so the click listener can capture the item.
        final ActivityInfo info = items.get(position);
        ((TextView) v.findViewById(R.id.recommend_title)).setText(info.title);
        // The listener is replaced on each bind, so a recycled cell opens the item it now shows.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ChartContent.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("rank", info);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return v;
    }
}
