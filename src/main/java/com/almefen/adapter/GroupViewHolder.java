/*
 * Caches the heading and city-name text views of one city row so GroupedListAdapter can reuse it.
 */
package com.almefen.adapter;

import android.widget.TextView;

final class GroupViewHolder {
    final GroupedListAdapter owner;

    public TextView titleText;
    public TextView nameText;

    GroupViewHolder(GroupedListAdapter adapter) {
        this.owner = adapter;
    }

}
