/*
 * Handles a click that leaves account management for the home screen. It clears the in-memory MP3
 * cache. If the network is up, it starts Home and switches accounts. In every case it then
 * refreshes the account state, clears the floating bag's props flag and cancels any open dialog.
 * It reaches the activity through the enclosing listener it is built with.
 */
package com.almefen.activity;

import android.content.Intent;
import android.view.View;

import voice.activity.Home;
import voice.entity.UserAccounts;
import voice.propsbag.FloatingBagButton;
import voice.util.Mp3Cache;
import voice.util.NetworkState;

final class AccountManageHomeClickListener implements View.OnClickListener {
    final AccountManageListener activity;

    AccountManageHomeClickListener(AccountManageListener parame)
    {
      this.activity = parame;
    }

    @Override
    public final void onClick(View view) {
        // The cache is cleared before the network check, so it is emptied even when no account
        // switch happens.
        Mp3Cache.getInstance().cache.clear();
        // Only when the network is available does it open Home, switch to the selected account and
        // reset the selection to the first entry.
        if (NetworkState.isNetworkAvailable(this.activity.activity)) {
            Intent i = new Intent(this.activity.activity, Home.class);
            this.activity.activity.startActivity(i);
            // selectedIndex is read here, before selectAccount on the next line resets the
            // selection to 0. Swapping the two calls would switch to entry 0 instead of the chosen
            // account.
            AccountManageActivity.switchAccount(this.activity.activity, this.activity.activity.selectedIndex, (UserAccounts) this.activity.activity.accountList.get(this.activity.activity.selectedIndex));
            AccountManageActivity.selectAccount(this.activity.activity, 0);
        }
        AccountManageActivity.refreshAccountState(this.activity.activity);
        FloatingBagButton.getInstance(this.activity.activity).setHasProps(false);
        if (this.activity.activity.dialog != null) {
            this.activity.activity.dialog.cancel();
        }
    }
}
