/*
 * Chrome client for SimpleBrowse whose only override, the JavaScript alert hook, hands the call
 * straight to the default WebChromeClient behaviour.
 */
package voice.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BrowseWebChromeClient extends WebChromeClient {
	final SimpleBrowse owner;
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}
	BrowseWebChromeClient(SimpleBrowse owner) {
		this.owner = owner;
	}

}
