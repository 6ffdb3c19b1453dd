package voice.propsbag;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the page's WebView and closes the loading dialog once a page finishes.
 */
final class PropWebViewClient extends WebViewClient {
	final PropTradeBuy owner;

	PropWebViewClient(PropTradeBuy owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps navigation inside this WebView.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Runs for every finished page, including pages reached through links.
		owner.dismissLoading();
	}
}
