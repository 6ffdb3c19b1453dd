/*
 * Holds the nickname, info and time text views of one room row for RoomListAdapter reuse.
 */
package com.almefen.adapter;

import android.widget.TextView;

final class RoomViewHolder {
    final RoomListAdapter owner;

    TextView typeText;
    TextView infoText;
    TextView timeText;

    RoomViewHolder(RoomListAdapter adapter) {
        this.owner = adapter;
    }
}
