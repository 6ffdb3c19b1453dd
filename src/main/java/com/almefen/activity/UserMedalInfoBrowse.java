/*
 * Shows the user's medal page in a WebView, using the shared browse layout with its title and
 * right-hand button hidden. onCreate configures the WebView and attaches back, client, chrome,
 * download and key listeners, each given this activity. It then either shows the no-connection
 * view or, for a logged-in user, loads the domain's medal info URL with the current language.
 * openUrl lets those classes load further URLs through the same WebView.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.player.DomainDefine;

import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.global.LogUtils;
import voice.util.AppUtils;
import voice.util.NetworkState;

public class UserMedalInfoBrowse extends BaseActivity {
	private RelativeLayout headerLayout;
	private TextView headerText;
	private RelativeLayout backLayout;
	private TextView titleView;

	WebView webView;
	View contentView;

	private View errorView;

	/**
	 * Static entry point so the package's listener and client classes can reach the private
	 * loadUrl.
	 */
	static void openUrl(final UserMedalInfoBrowse browse, final String url) {
		browse.loadUrl(url);
	}

	private void loadUrl(final String url) {
		webView.loadUrl(url);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_browse);
		titleView = (TextView) findViewById(R.id.title);
		webView = (WebView) findViewById(R.id.webviewroot);
		contentView = findViewById(R.id.content);
		backLayout = (RelativeLayout) findViewById(R.id.header);
		headerLayout = (RelativeLayout) findViewById(R.id.right_button);
		headerText = (TextView) findViewById(R.id.middle_button);
		// The right-hand button and title are hidden, so this screen shows only the back area and
		// the page.
		headerLayout.setVisibility(View.GONE);
		titleView.setVisibility(View.GONE);
		errorView = findViewById(R.id.noconnection);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		final WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportMultipleWindows(false);

		backLayout.setOnClickListener(new MedalBackClickListener(this));

		webView.setWebViewClient(new MedalWebViewClient(this));

		webView.setWebChromeClient(new MedalWebChromeClient(this));

		webView.setDownloadListener(new MedalDownloadListener(this));

		webView.setOnKeyListener(new MedalKeyListener(this));

		// Guards the load below, so nothing is requested while the error view is shown.
		boolean hasErr = false;

		// When offline, only the no-connection view is visible and the page is not loaded.
		if (!NetworkState.isNetworkAvailable(this)) {
			errorView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			hasErr = true;
		} else {
			errorView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.VISIBLE);
		}

		if (!hasErr) {
			// With no logged-in user the WebView stays visible but empty; being logged in is only
			// a gate, since the URL carries no user id.
			if (LocalUsers.isLoggedIn()) {
				// For example, domain + "UserMedal/Info?language=<lang>".
				final String url = DomainDefine.instance().getDomain()
						+ "UserMedal/Info?language=" + AppUtils.getLanguage();
				LogUtils.logVerbose("browsetrace", url);
				loadUrl(url);
			}
		}
	}
}
