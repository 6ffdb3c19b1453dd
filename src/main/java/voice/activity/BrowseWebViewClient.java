/*
 * Web view client for SimpleBrowse that shows the owner's loadingView while a page loads, hides it
 * when the page finishes or fails, and turns link clicks into header title updates.
 */
package voice.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BrowseWebViewClient extends WebViewClient {
	final SimpleBrowse owner;
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// The null check covers a screen without a loading view; the visibility check skips
		// redundant updates, and the same pattern repeats in the two methods below.
		if (owner.loadingView != null && owner.loadingView.getVisibility() == View.VISIBLE) {
		    owner.loadingView.setVisibility(View.GONE);	
		}
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (owner.loadingView != null && owner.loadingView.getVisibility() == View.GONE) {
		    owner.loadingView.setVisibility(View.VISIBLE);	
		}
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (owner.loadingView != null && owner.loadingView.getVisibility() == View.VISIBLE) {
		    owner.loadingView.setVisibility(View.GONE);	
		}
	}
	
	/**
	 * Returning true stops the WebView from loading the URL itself; the URL is only passed to
	 * setHeaderTitle.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		owner.setHeaderTitle(url);
		return true;
	}
	BrowseWebViewClient(SimpleBrowse owner) {
		this.owner = owner;
	}

}
