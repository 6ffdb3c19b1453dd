/*
 * Opens the message list with the fragment's msgCount as numMessage, then zeroes the stored
 * new-message pop count. Only that count is reset; the other pop count included in the badge total
 * is left as is.
 */
package com.almefen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.almefen.activity.MessageListActivity;

import voice.global.GlobalState;

final class MessageListClickListener implements View.OnClickListener {

    private final BoxListFragment fragment;

    MessageListClickListener(BoxListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.activity, MessageListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("numMessage", fragment.msgCount);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
        GlobalState.savePopCount(0, GlobalState.popNewMessageKey);
        if (fragment.newMessageBadge.getVisibility() == View.VISIBLE) {
            // INVISIBLE keeps the badge's layout space, unlike the GONE used by
            // updateMessageBadge. The next badge update shows it again if any count remains.
            fragment.newMessageBadge.setVisibility(View.INVISIBLE);
        }
    }

}
