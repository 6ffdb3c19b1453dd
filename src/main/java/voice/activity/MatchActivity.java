/*
 * Shows an event's web page in a WebView, built from the web base, the activity path and the id
 * extra, and closes on the back button.
 */
package voice.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.almefen.network.ApiUrls;

/** An event page opened from a push (extra id): the event's web page. */
public class MatchActivity extends BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_match);
		WebView webView = (WebView) findViewById(R.id.match_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(ApiUrls.webBase + ApiUrls.activityPath + "?id=" + getIntent().getLongExtra("id", 0L));
		findViewById(R.id.match_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
