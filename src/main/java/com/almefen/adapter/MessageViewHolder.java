/*
 * Holds the icon, title, content, badge and time views of one message row for the MessageAdapter
 * that created it.
 */
package com.almefen.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageViewHolder {
    final MessageAdapter owner;

    ImageView icon;
    TextView titleText;
    TextView contentText;
    TextView badgeText;
    TextView timeText;

    MessageViewHolder(MessageAdapter adapter) {
        this.owner = adapter;
    }

}
