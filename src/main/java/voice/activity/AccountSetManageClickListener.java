/*
 * Click handler on AccountSet that opens the account management screen. It acts only for a
 * logged-in user and at most once per second.
 */
package voice.activity;

import android.content.Intent;
import android.view.View;

import com.almefen.activity.AccountManageActivity;

import voice.entity.LocalUsers;

final class AccountSetManageClickListener implements View.OnClickListener {
    final AccountSet accountSet;

    AccountSetManageClickListener(AccountSet param1AccountSet) {
        this.accountSet = param1AccountSet;
    }

    @Override
    public final void onClick(View paramView) {
        // Taps are debounced through lastClickTime on the activity, so a second tap 600 ms after
        // the first is ignored. The timestamp updates even when no user is logged in and nothing
        // opens.
        if (System.currentTimeMillis() - this.accountSet.lastClickTime > 1000L) {
            this.accountSet.lastClickTime = System.currentTimeMillis();
            if (LocalUsers.isLoggedIn()) {
                Intent intent = new Intent(this.accountSet, AccountManageActivity.class);
                this.accountSet.startActivity(intent);
            }
        }
    }
}
