/*
 * Opens box creation only after three checks in order: a 1000 ms debounce shared with the join
 * button, a network check that toasts when offline, and a login check that prompts login instead.
 */
package com.almefen.ui;

import android.content.Intent;
import android.view.View;

import com.almefen.activity.CreateBoxActivity;

import voice.entity.LocalUsers;
import voice.util.DialogFactory;
import voice.util.NetworkState;
import voice.util.ToastUtil;

final class CreateBoxListener implements View.OnClickListener {

    private final BoxListFragment fragment;

    CreateBoxListener(BoxListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        long millis = System.currentTimeMillis();
        // A click 1000 ms or less after the last accepted create or join click is dropped without
        // updating lastClickTime. For example, after an accepted click at 1500, a click at 2400 is
        // ignored and one at 2600 passes.
        if (millis - fragment.lastClickTime <= 1000) {
            return;
        }
        // The time is recorded before the network check, so an offline click still starts a new
        // debounce window.
        fragment.lastClickTime = millis;

        if (!NetworkState.isNetworkAvailable(fragment.activity)) {
            ToastUtil.showToastRes(fragment.activity, 2131165244);
        } else {
            if (LocalUsers.isLoggedIn()) {
                Intent intent = new Intent(fragment.activity, CreateBoxActivity.class);
                fragment.startActivity(intent);
            } else {
                if (!LocalUsers.isLoggedIn()) {
                    fragment.getString(2131165668);
                    DialogFactory.showLoginRequiredDialog(fragment.activity, 2);
                    return;
                }
            }
        }
    }

}
