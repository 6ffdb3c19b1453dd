/*
 * Opens the charts screen with the int extra "type" set to 4 and records a box-list analytics
 * click. The four chart listeners differ only in type (1 to 4) and label.
 */
package com.almefen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.almefen.activity.ChartsBoxActivity;

final class LevelChartListener implements View.OnClickListener {

    private final BoxListFragment fragment;

    LevelChartListener(BoxListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.activity, ChartsBoxActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
        MobclickAgent.onEvent(fragment.activity, "boxlist_click", "等级榜");
    }

}
