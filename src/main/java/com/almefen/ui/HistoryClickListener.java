/*
 * Opens the box history screen on tap and records a box-list analytics click with its own label.
 * No login or network check is made.
 */
package com.almefen.ui;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.almefen.activity.HistoryBoxActivity;

final class HistoryClickListener implements View.OnClickListener {

    private final BoxListFragment fragment;

    HistoryClickListener(BoxListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.activity, HistoryBoxActivity.class);
        fragment.startActivity(intent);
        MobclickAgent.onEvent(fragment.activity, "boxlist_click", "历史");
    }

}
