/*
 * Keeps the Recommend screen's progress view in step with page loading and sends every link
 * through the activity. The view is shown when a page starts and hidden when it finishes or fails;
 * each change is made only when progressView exists and is in the opposite state.
 */
package voice.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RecommendWebViewClient extends WebViewClient
{
	final Recommend recommend;

	RecommendWebViewClient(Recommend recommendActivity)
	{
		recommend = recommendActivity;
	}

	@Override
	public final void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		// The visibility check avoids a redundant change.
		if ((recommend.progressView != null) && (recommend.progressView.getVisibility() == View.VISIBLE))
			recommend.progressView.setVisibility(View.GONE);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
		if ((recommend.progressView != null) && (recommend.progressView.getVisibility() == View.GONE))
			recommend.progressView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Also hidden on error, so a failed load does not leave the progress view showing.
		if ((recommend.progressView != null) && (recommend.progressView.getVisibility() == View.VISIBLE))
			recommend.progressView.setVisibility(View.GONE);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Returning true tells the WebView not to load the URL itself; Recommend.loadPageUrl
		// decides what happens with it.
		recommend.loadPageUrl(url);
		return true;
	}
}
