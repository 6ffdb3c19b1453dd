package com.almefen.activity;

import android.webkit.WebChromeClient;

/**
 * Keeps the default JavaScript dialog handling for the page.
 */
final class MedalWebChromeClient extends WebChromeClient {
	/**
	 * Kept, although no callback in this class uses it.
	 */
	final UserMedalInfoBrowse owner;

	MedalWebChromeClient(UserMedalInfoBrowse owner) {
		this.owner = owner;
	}
}
