/*
 * Click handler that empties the newPwd edit of ChangePwdThirdLoginActivity. The change then
 * reaches any text watchers on that field.
 */
package com.almefen.activity;

import android.view.View;

final class ClearNewPwdListener implements View.OnClickListener {
    final ChangePwdThirdLoginActivity activity;

    ClearNewPwdListener(ChangePwdThirdLoginActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		activity.newPwdEdit.setText("");
	}
}
