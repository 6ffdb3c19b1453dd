/*
 * Loads the level explanation page, ApiUrls.webBase plus levelInfoPath, in a WebView and closes on
 * the back button.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.almefen.network.ApiUrls;

import voice.activity.BaseActivity;

/** The web page that explains the user levels. */
public class LevelDetailsPageActivity extends BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_leveldetails_page);
		WebView webView = (WebView) findViewById(R.id.level_details_web_view);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(ApiUrls.webBase + ApiUrls.levelInfoPath);
		findViewById(R.id.level_details_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back view registers this listener, so any click closes the page.
		finish();
	}
}
