/*
 * Groups an avatar image, a mark image and a name text view, tied to the ItemAdapter passed at
 * construction.
 */
package com.almefen.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {
    ImageView avatarView;
    ImageView markView;
    TextView nameView;
    final ItemAdapter adapter;

    ItemHolder(ItemAdapter adapter) {
        this.adapter = adapter;
    }
}
