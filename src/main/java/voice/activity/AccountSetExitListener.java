/*
 * Click handler for an AccountSet exit control. It hides the soft keyboard before finishing the
 * activity, so no keyboard is left open.
 */
package voice.activity;

import android.view.View;

import voice.util.ToolUtil;

final class AccountSetExitListener implements View.OnClickListener {
    final AccountSet accountSet;

    AccountSetExitListener(AccountSet param1AccountSet) {
        this.accountSet = param1AccountSet;
    }

    @Override
    public final void onClick(View paramView) {
        ToolUtil.hideKeyboard(this.accountSet);
        this.accountSet.finish();
    }
}
