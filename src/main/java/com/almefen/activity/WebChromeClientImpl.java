/*
 * Hides HomeBannerWeb's progress view when page loading reports 100; WebViewClientImpl shows it
 * again when the next page starts.
 */
package com.almefen.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hides the banner page's progress view once loading reaches 100.
 */
final class WebChromeClientImpl extends WebChromeClient {
	final HomeBannerWeb owner;

	WebChromeClientImpl(HomeBannerWeb owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Only the exact value 100 hides it; any lower value leaves it as it is.
		if (newProgress == 100) {
			owner.progressView.setVisibility(View.GONE);
		}
	}
}
