/*
 * Click handler that empties the oldPwd edit of ChangePwdThirdLoginActivity, firing any text
 * watchers attached to that field just as typing would.
 */
package com.almefen.activity;

import android.view.View;

final class ClearOldPwdListener implements View.OnClickListener {

    final ChangePwdThirdLoginActivity activity;

    ClearOldPwdListener(ChangePwdThirdLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.oldPwdEdit.setText("");
    }
}
