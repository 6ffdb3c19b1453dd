/*
 * Caches the ten views of a gift-record row so UserListAdapter binds them without repeated
 * lookups; the two hidden views are set to GONE on each bind.
 */
package com.almefen.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import voice.view.RoundCornerImageView;

final class UserViewHolder {
	TextView hiddenView1;
    TextView hiddenView2;
    TextView dateView;
    TextView giftDetailView;
    TextView giftNameView;
    RoundCornerImageView avatarView;
    ImageView typeIcon;
    TextView nicknameView;//用户昵称
    TextView titleView;
    TextView quantityView;//礼物数量
    final UserListAdapter adapter;

    UserViewHolder(UserListAdapter adapter, byte flag) {
        this.adapter = adapter;
    }
}
