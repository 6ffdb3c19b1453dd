/*
 * Shows ChatMessage entries as room rows. getView inflates or recycles a package_item row and
 * keeps its three text views in a RoomViewHolder stored as the view's tag. It fills them from the
 * entry at that position: nickname, room id with content, and time each go to their own text view.
 */
package com.almefen.adapter;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.almefen.model.ChatMessage;

import java.util.List;

import room.model.ChatWords;
import voice.util.BaoHelper;
import voice.util.ToolUtil;

public final class RoomListAdapter extends BaseAdapter {
    private Context context;
    private List<ChatMessage> rooms;
    private ChatWords helper;
    /**
     * Reassigned on every getView call to the holder of the row being bound.
     */
    private RoomViewHolder viewHolder = null;

    public RoomListAdapter(Context context, List<ChatMessage> rooms) {
        this.context = context;
        this.rooms = rooms;
        this.helper = new ChatWords();
    }

    @Override
    public final int getCount() {
        return this.rooms.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.rooms.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            this.viewHolder = new RoomViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.package_item, null);
            this.viewHolder.infoText = (TextView) convertView.findViewById(R.id.roomInfoTextView);
            this.viewHolder.timeText = (TextView) convertView.findViewById(R.id.roomTimeTextView);
            this.viewHolder.typeText = (TextView) convertView.findViewById(R.id.typeTextView);
            convertView.setTag(this.viewHolder);
        } else {
            this.viewHolder = (RoomViewHolder) convertView.getTag();
        }

        ChatMessage room = this.rooms.get(position);
        // A null entry leaves the recycled row's previous text in place.
        if (room != null) {
            // The nickname passes through BaoHelper.parseEmoji with the context before display.
            this.viewHolder.typeText.setText(BaoHelper.parseEmoji(room.nickName, context));
            // The info line is the room id in brackets followed directly by the content, e.g.
            // roomId 12 and content hi give (包厢ID=12)hi.
            this.viewHolder.infoText.setText(new StringBuilder("(包厢ID=").append(room.roomId)
                    .append(")").append(room.content).toString());
            // The time is handed to ToolUtil.formatRelativeTime together with a full date-time
            // pattern.
            this.viewHolder.timeText.setText(ToolUtil.formatRelativeTime(room.time,
                    "yyyy-MM-dd HH:mm:ss"));
        }
        return convertView;
    }
}
