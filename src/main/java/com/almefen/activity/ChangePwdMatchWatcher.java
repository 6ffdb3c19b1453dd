/*
 * Text watcher on the password fields of ChangePwdThirdLoginActivity. On every text change it
 * reloads oldPwd and newPwd, trimmed, from both edits. It shows the mismatch message while they
 * differ and hides it once they match.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ChangePwdMatchWatcher implements TextWatcher {
    final ChangePwdThirdLoginActivity activity;

    ChangePwdMatchWatcher(ChangePwdThirdLoginActivity activity) {
        this.activity = activity;
    }
	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Both fields are reread, so the comparison is current whichever edit fired the change.
		activity.oldPwd = activity.oldPwdEdit.getEditableText().toString().trim();
		activity.newPwd = activity.newPwdEdit.getEditableText().toString().trim();
		if (!activity.oldPwd.equals(activity.newPwd)) {
			activity.errorText.setVisibility(View.VISIBLE);
			activity.errorText.setText(activity.getString(R.string.msg_repet_inputed));
		} else {
			activity.errorText.setVisibility(View.GONE);
		}
	}
}
