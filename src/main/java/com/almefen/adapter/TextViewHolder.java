/*
 * Holds the content text view of one audit message row for TextMessageAdapter.
 */
package com.almefen.adapter;

import android.widget.TextView;

final class TextViewHolder {
    final TextMessageAdapter owner;

    TextView contentText;

    TextViewHolder(TextMessageAdapter adapter) {
        this.owner = adapter;
    }

}
