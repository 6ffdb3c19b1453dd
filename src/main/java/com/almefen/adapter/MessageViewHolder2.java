/*
 * Plain holder of a message row's icon, extra, cost, content, time and check views.
 */
package com.almefen.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class MessageViewHolder2 {
	ImageView iconView;
    TextView extraView;
    TextView costView;
    TextView contentView;
    TextView timeView;
    ImageView checkView;
}
