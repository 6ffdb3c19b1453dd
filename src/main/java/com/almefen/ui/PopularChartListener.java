/*
 * Opens the charts screen with the int extra "type" set to 3 and records a box-list analytics
 * click with its own chart label.
 */
package com.almefen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.almefen.activity.ChartsBoxActivity;

final class PopularChartListener implements View.OnClickListener {

    private final BoxListFragment fragment;

    PopularChartListener(BoxListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.activity, ChartsBoxActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
        MobclickAgent.onEvent(fragment.activity, "boxlist_click", "人气榜");
    }

}
