package com.almefen.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Passes links of the authentication page to the activity's handler, which opens them in the
 * same WebView.
 */
final class AuthenticationWebViewClient extends WebViewClient {
	final UserAuthenticationBrowse owner;

	AuthenticationWebViewClient(UserAuthenticationBrowse owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// true stops the WebView from loading the link itself; the handler loads it instead, on
		// its own thread.
		owner.handler.obtainMessage(0, url).sendToTarget();
		return true;
	}
}
