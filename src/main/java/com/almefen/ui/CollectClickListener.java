/*
 * For a logged-in user, opens the collected boxes screen and records a box-list analytics click
 * with its own label. Otherwise it shows the login-required dialog.
 */
package com.almefen.ui;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.almefen.activity.CollectBoxActivity;

import voice.entity.LocalUsers;
import voice.util.DialogFactory;

final class CollectClickListener implements View.OnClickListener {

    private final BoxListFragment fragment;

    CollectClickListener(BoxListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (LocalUsers.isLoggedIn()) {
            Intent intent = new Intent(fragment.activity, CollectBoxActivity.class);
            fragment.startActivity(intent);
            MobclickAgent.onEvent(fragment.activity, "boxlist_click", "收藏");
        } else {
            fragment.getString(2131165668);
            // The login prompts in the collect, create and join listeners all pass 2 as the second
            // argument.
            DialogFactory.showLoginRequiredDialog(fragment.activity, 2);
        }
    }

}
