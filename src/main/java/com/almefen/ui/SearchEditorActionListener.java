/*
 * Handles the keyboard's search action. With a network up, it hides the empty view, opens box
 * search with the trimmed input under "information", logs an analytics click, hides the keyboard
 * and sets searchReady to true. Offline, it shows the empty view instead.
 */
package com.almefen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.almefen.activity.SearchBoxActivity;

import voice.util.NetworkState;
import voice.util.ToolUtil;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final BoxListFragment fragment;

    SearchEditorActionListener(BoxListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Only IME_ACTION_SEARCH is consumed, returning true whether or not a search starts. Any
        // other action returns false so default handling continues.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (NetworkState.isNetworkAvailable(fragment.activity)) {
                fragment.emptyView.setVisibility(View.GONE);

                // Unlike the hint-button path, this search starts only after the network check
                // passes.
                String inputData = fragment.searchInput.getText().toString().trim();
                Bundle bundle = new Bundle();
                bundle.putString("information", inputData);
                Intent intent = new Intent(fragment.activity, SearchBoxActivity.class);
                intent.putExtras(bundle);
                fragment.startActivity(intent);
                MobclickAgent.onEvent(fragment.activity, "boxlist_click", "搜索包厢");

                ToolUtil.hideKeyboard(fragment.activity);

                fragment.searchReady = true;
            } else {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
            return true;
        }

        return false;
    }

}
