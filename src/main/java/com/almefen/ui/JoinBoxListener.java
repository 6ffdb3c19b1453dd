/*
 * Handles the join button. After the shared 1000 ms debounce and a network check, it reloads the
 * current user, stores the account type and credential on the fragment, and requests the user's
 * box status with answers sent to joinHandler. A logged-out user gets the login dialog instead.
 */
package com.almefen.ui;

import android.view.View;

import com.almefen.network.task.BoxStatusTask;

import voice.entity.LocalUsers;
import voice.util.DialogFactory;
import voice.util.NetworkState;
import voice.util.ToastUtil;

final class JoinBoxListener implements View.OnClickListener {

    private final BoxListFragment fragment;

    JoinBoxListener(BoxListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        long millis = System.currentTimeMillis();
        if (millis - fragment.lastClickTime <= 1000) {
            return;
        }
        fragment.lastClickTime = millis;

        // An offline click shows a toast. Its time was already recorded, so a retry within 1000 ms
        // is dropped.
        if (!NetworkState.isNetworkAvailable(fragment.activity)) {
            ToastUtil.showToastRes(fragment.activity, 2131165244);
        } else {
            // The user is read fresh on every click, so a login made after the fragment was
            // created is used.
            fragment.currentUser = LocalUsers.getInstance().currentUser;
            if (LocalUsers.isLoggedIn()) {
                fragment.accountType = fragment.currentUser.accounttypeid;
                // Account type 3 sends the stored password; every other type sends the token.
                fragment.credential = (fragment.currentUser.accounttypeid == 3) ? (fragment.currentUser.pwd) : (fragment.currentUser.token);
                BoxStatusTask task = new BoxStatusTask(fragment.joinHandler, fragment.currentUser.userId, fragment.accountType, fragment.credential);
                task.execute();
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
