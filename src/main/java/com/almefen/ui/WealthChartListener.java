/*
 * Opens the charts screen with the int extra "type" set to 2 and records a box-list analytics
 * click with its own chart label.
 */
package com.almefen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.almefen.activity.ChartsBoxActivity;

final class WealthChartListener implements View.OnClickListener {

    private final BoxListFragment fragment;

    WealthChartListener(BoxListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.activity, ChartsBoxActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
        MobclickAgent.onEvent(fragment.activity, "boxlist_click", "财富榜");
    }

}
