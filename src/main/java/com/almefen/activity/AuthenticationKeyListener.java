package com.almefen.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back goes through the page history; once none is left the Activity handles it.
 */
final class AuthenticationKeyListener implements View.OnKeyListener {
	final UserAuthenticationBrowse owner;

	AuthenticationKeyListener(UserAuthenticationBrowse owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-down of Back is taken; false leaves Back to the Activity once the history
		// is empty.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK
				&& owner.webView.canGoBack()) {
			owner.webView.goBack();
			return true;
		}
		return false;
	}
}
