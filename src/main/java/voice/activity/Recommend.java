/*
 * Shows one page made from ApiUrls.webBase plus the app-recommend path in a WebView with
 * JavaScript on. Page events, progress, downloads and the back button go to Recommend* helper
 * objects, each given this activity.
 */
package voice.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.almefen.network.ApiUrls;

/** The web page of recommended apps; links open in the same view, downloads in the browser. */
public class Recommend extends BaseActivity {
	View progressView;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_recommend);
		progressView = findViewById(R.id.loading_view);
		webView = (WebView) findViewById(R.id.recommend_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new RecommendWebViewClient(this));
		webView.setWebChromeClient(new RecommendChromeClient(this));
		webView.setDownloadListener(new RecommendDownloadListener(this));
		findViewById(R.id.recommend_back).setOnClickListener(new RecommendBackClickListener(this));
		// The URL is loaded last, so the clients set above already get its first events.
		loadPageUrl(ApiUrls.webBase + ApiUrls.webAppRecommendPath);
	}

	final void loadPageUrl(String url) {
		webView.loadUrl(url);
	}
}
