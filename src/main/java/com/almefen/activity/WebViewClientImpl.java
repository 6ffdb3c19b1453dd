package com.almefen.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens banner links inside the same WebView and shows the progress view while a page loads.
 */
final class WebViewClientImpl extends WebViewClient {
	final HomeBannerWeb owner;

	WebViewClientImpl(HomeBannerWeb owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the link here and returning true keeps navigation in this WebView instead of
		// handing it to a browser.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// The progress view is shown at every page start, including followed links;
		// WebChromeClientImpl hides it at 100.
		owner.progressView.setVisibility(View.VISIBLE);
	}
}
