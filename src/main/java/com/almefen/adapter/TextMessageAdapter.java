/*
 * Lists Message2 items as single-text rows. getView inflates or recycles an audit_message_item row
 * and keeps its content view in a TextViewHolder stored as the tag. It sets the message text after
 * turning escaped line breaks into real ones and running EmojiParser over it. The list is held by
 * reference, so edits to it show after notifyDataSetChanged.
 */
package com.almefen.adapter;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.almefen.model.Message2;

import java.util.ArrayList;
import java.util.List;

import app.image.EmojiParser;

public final class TextMessageAdapter extends BaseAdapter {
    private static final String EMPTY_TAG = null;
    private Context context;
    private List<Message2> messages = new ArrayList();

    public TextMessageAdapter(Context context, List<Message2> items) {
        this.context = context;
        this.messages = items;
    }

    @Override
    public final int getCount() {
        return this.messages.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.messages.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Each message must carry non-null content, because content is dereferenced below without
        // a check.
        Message2 message = this.messages.get(position);
        TextViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.audit_message_item,
                    null);
            holder = new TextViewHolder(this);
            holder.contentText = (TextView) convertView.findViewById(R.id.auditContentTextView);
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
        }

        // Escaped line breaks are expanded before emoji parsing; empty content clears the recycled
        // row's old text.
        String cText = message.content.replace("\\n", "\n");
        if (!TextUtils.isEmpty(cText)) {
            CharSequence faceContent = EmojiParser.parse(this.context, cText, 0);
            holder.contentText.setText(faceContent);
        } else {
            holder.contentText.setText("");
        }
        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Only delegates; unlike GroupedListAdapter, there is no index to rebuild here.
        super.notifyDataSetChanged();
    }
}
