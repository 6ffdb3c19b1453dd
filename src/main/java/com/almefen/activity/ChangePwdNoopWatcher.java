/*
 * Text watcher for ChangePwdThirdLoginActivity whose three callbacks have empty bodies, so edits
 * in a field it watches trigger no work from it.
 */
package com.almefen.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class ChangePwdNoopWatcher implements TextWatcher {

    final ChangePwdThirdLoginActivity activity;

    ChangePwdNoopWatcher(ChangePwdThirdLoginActivity activity) {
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

	}
}
