/*
 * Caches a search row's views, filled by SearchAdapter.getView: avatar, name, ID, two count
 * fields, level, type tag and a subtitle.
 */
package com.almefen.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SearchViewHolder {
    ImageView avatarView;// 包厢头像
    TextView fansView;
    TextView idView;// 包厢id
    TextView levelTagView;
    TextView levelView;
    TextView nicknameView;// 包厢名称
    TextView rateView;
    TextView subtitleView;
    final SearchAdapter adapter;

    SearchViewHolder(SearchAdapter adapter) {
        this.adapter = adapter;
    }
}
