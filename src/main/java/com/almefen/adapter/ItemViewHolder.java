/*
 * Holds the icon, title, price, subtitle, coin and divider views of one purchase row for
 * ItemListAdapter reuse.
 */
package com.almefen.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
    final ItemListAdapter owner;

    ImageView icon;
    TextView titleText;
    TextView priceText;
    TextView subtitleText;
    TextView coinText;
    View divider;

    ItemViewHolder(ItemListAdapter adapter) {
        this.owner = adapter;
    }

}
