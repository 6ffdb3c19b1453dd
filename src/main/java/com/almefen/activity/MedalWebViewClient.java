package com.almefen.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens links of the medal page inside the same WebView.
 */
final class MedalWebViewClient extends WebViewClient {
	final UserMedalInfoBrowse owner;

	MedalWebViewClient(UserMedalInfoBrowse owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true stops the WebView from loading url itself; openUrl loads it instead.
		UserMedalInfoBrowse.openUrl(owner, url);
		return true;
	}
}
