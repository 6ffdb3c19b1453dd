package com.almefen.activity;

import android.webkit.WebChromeClient;

/**
 * Keeps the default JavaScript dialog handling for the page.
 */
final class AuthenticationWebChromeClient extends WebChromeClient {
	final UserAuthenticationBrowse owner;

	/**
	 * No callback is overridden, so every one keeps WebChromeClient's behavior.
	 */
	AuthenticationWebChromeClient(UserAuthenticationBrowse owner) {
		this.owner = owner;
	}
}
