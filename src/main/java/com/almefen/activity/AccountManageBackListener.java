/*
 * Click handler that closes the account management screen by finishing the activity it was built
 * with; it keeps no other state.
 */
package com.almefen.activity;

import android.view.View;

final class AccountManageBackListener implements View.OnClickListener {
    final AccountManageActivity activity;

    AccountManageBackListener(AccountManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
