/*
 * Opens the screen listing friends who are singing in rooms when the view is tapped, and logs an
 * analytics event. It passes the avatar bytes, friend count and length that FriendsBoxListener
 * stored on the fragment.
 */
package com.almefen.ui;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.almefen.activity.GetFriendsBoxActivity;

final class BoxListClickListener implements View.OnClickListener {
    final BoxListFragment host;
    BoxListClickListener(BoxListFragment fragment) {
        host = fragment;
    }
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(host.activity, GetFriendsBoxActivity.class);
        intent.putExtra("data", host.avatarBytes);
        // boxState carries the friend count and friendPage the buffer length, both as set by
        // FriendsBoxListener.
        intent.putExtra("number", host.boxState);
        intent.putExtra("total", host.friendPage);

        host.startActivity(intent);
        MobclickAgent.onEvent(host.activity, "boxlist_click", "包厢中唱歌的好友");
    }
}
