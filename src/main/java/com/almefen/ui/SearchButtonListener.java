/*
 * Runs when the search hint is tapped. With searchReady true it only clears the search. With false
 * it opens box search with the trimmed text under "information", logs an analytics click, hides
 * the keyboard and sets searchReady back to true.
 */
package com.almefen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.almefen.activity.SearchBoxActivity;

import voice.util.ToolUtil;

final class SearchButtonListener implements View.OnClickListener {

    private final BoxListFragment fragment;

    SearchButtonListener(BoxListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        if (fragment.searchReady) {
            fragment.clearSearch();
        } else {
            // Surrounding spaces are trimmed, so " rock " is sent as "rock". An empty result is
            // still sent, and no network check is made.
            String inputData = fragment.searchInput.getText().toString().trim();
            Bundle bundle = new Bundle();
            bundle.putString("information", inputData);
            Intent intent = new Intent(fragment.activity, SearchBoxActivity.class);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
            MobclickAgent.onEvent(fragment.activity, "boxlist_click", "搜索包厢");

            ToolUtil.hideKeyboard(fragment.activity);

            fragment.searchReady = true;
        }
    }

}
