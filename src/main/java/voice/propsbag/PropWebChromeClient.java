package voice.propsbag;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Forwards page load progress to the activity, scaled by 100 onto Activity.setProgress's range.
 */
final class PropWebChromeClient extends WebChromeClient {
	final PropTradeBuy owner;

	PropWebChromeClient(PropTradeBuy owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// WebView reports 0 to 100 and setProgress takes 0 to 10000, so 37 becomes 3700.
		owner.setProgress(newProgress * 100);
	}
}
