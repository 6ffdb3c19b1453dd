package com.almefen.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Opens the URL carried in msg.obj in the authentication page's WebView.
 */
final class AuthenticationBrowseHandler extends Handler {
	final UserAuthenticationBrowse owner;

	AuthenticationBrowseHandler(UserAuthenticationBrowse owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// obj must be the URL string; what and the args are not checked.
		UserAuthenticationBrowse.openUrl(owner, (String) msg.obj);
	}
}
