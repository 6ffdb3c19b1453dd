/*
 * Sets up a WebView with JavaScript on, passes page events, title changes, downloads and key
 * presses to Browse* helpers that each get this activity, and loads the help index page.
 */
package voice.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.almefen.network.ApiUrls;

/**
 * In-app web page: the help centre. Back goes through the page history first; downloads are handed
 * to another app.
 */
public class SimpleBrowse extends BaseActivity {
	WebView webView;
	View loadingView;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_browse);
		webView = (WebView) findViewById(R.id.browse_webview);
		loadingView = findViewById(R.id.browse_loading);
		titleText = (TextView) findViewById(R.id.browse_title);
		findViewById(R.id.browse_close).setOnClickListener(new BrowseCloseClickListener(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new BrowseWebViewClient(this));
		webView.setWebChromeClient(new BrowseWebChromeClient(this));
		webView.setDownloadListener(new BrowseDownloadListener(this));
		// The key listener sits on the WebView, so it sees keys only while the WebView has focus.
		webView.setOnKeyListener(new BrowseBackKeyListener(this));
		// The page is loaded after every client is set, so its first events reach them.
		webView.loadUrl(ApiUrls.webBase + ApiUrls.webHelpIndexPath);
	}

	/**
	 * titleText is private, so classes outside this activity change the header only through this
	 * method.
	 */
	final void setHeaderTitle(String title) {
		titleText.setText(title);
	}
}
