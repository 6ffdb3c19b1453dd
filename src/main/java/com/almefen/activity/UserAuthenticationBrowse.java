/*
 * Shows a user-authentication page in a WebView. onCreate reads the TYPE extra, which defaults to
 * 1, to choose between a list page with a visible action button and an info page without it. It
 * then configures the WebView and attaches client and listener classes that each receive this
 * activity. If offline, it shows the no-connection view; for a logged-in user it builds a URL from
 * the domain, page path, user id, credential, account type and language, and loads it. openUrl
 * lets the helper classes load other URLs through the same WebView.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.player.DomainDefine;

import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.global.LogUtils;
import voice.util.AppUtils;
import voice.util.NetworkState;

public class UserAuthenticationBrowse extends BaseActivity {
	private RelativeLayout actionLayout;
	private TextView actionText;
	private RelativeLayout backLayout;
	private TextView titleView;

	WebView webView;
	View contentView;

	private View errorView;
	private String url = "";
	/**
	 * 1 selects the list page; any other value selects the info page.
	 */
	private int type = 1;
	/**
	 * Relative path appended to the domain when the URL is built.
	 */
	private String pageUrl = "";
	private UserAccounts account;
	private long userId;
	private String credential;
	private int accountType;

	/**
	 * Static entry point so the package's listener and client classes can reach the private
	 * loadUrl.
	 */
	static void openUrl(final UserAuthenticationBrowse browse, final String url) {
		browse.loadUrl(url);
	}

	private void loadUrl(final String url) {
		webView.loadUrl(url);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_browse);

		// If reading the extra throws NullPointerException, type keeps its default of 1.
		try {
			type = this.getIntent().getIntExtra("TYPE", 1);
		} catch (final NullPointerException e) {
			// keep the default type
		}

		titleView = (TextView) findViewById(R.id.title);
		webView = (WebView) findViewById(R.id.webviewroot);
		contentView = findViewById(R.id.content);
		backLayout = (RelativeLayout) findViewById(R.id.header);
		actionLayout = (RelativeLayout) findViewById(R.id.right_button);
		actionText = (TextView) findViewById(R.id.middle_button);
		if (type == 1) {
			actionText.setText(R.string.authentication_look);
			titleView.setText(R.string.authentication_apply_title);
			pageUrl = "UserAuthentication/List";
		} else {
			actionLayout.setVisibility(View.GONE);
			titleView.setText(R.string.authentication_look_title);
			pageUrl = "UserAuthentication/Info";
		}
		errorView = findViewById(R.id.noconnection);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		final WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportMultipleWindows(false);

		backLayout.setOnClickListener(new AuthenticationBackClickListener(this));

		webView.setWebViewClient(new AuthenticationWebViewClient(this));

		webView.setWebChromeClient(new AuthenticationWebChromeClient(this));

		webView.setDownloadListener(new AuthenticationDownloadListener(this));

		webView.setOnKeyListener(new AuthenticationKeyListener(this));
		actionLayout.setOnClickListener(new AuthenticationActionClickListener(this));

		// Guards the URL load below, so nothing is requested while the error view is shown.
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
			// With no logged-in user the WebView stays visible but empty.
			if (LocalUsers.isLoggedIn()) {
				account = LocalUsers.getInstance().currentUser;
				userId = account.userId;
				accountType = account.accounttypeid;
				// Account type 3 sends pwd, and types 1, 2, 4 and 7 send the token; for any other
				// type, credential keeps its previous value, which is null on a first create, and
				// string concatenation writes that as "null".
				if (accountType == 3) {
					credential = account.pwd;
				}
				if (accountType == 1
						|| accountType == 2
						|| accountType == 4
						|| accountType == 7) {
					credential = account.token;
				}
				// Values are concatenated as they are, for example domain +
				// "UserAuthentication/List?uid=42&code=<token>&type=1&language=<lang>" for user 42
				// of type 1.
				url = DomainDefine.instance().getDomain() + pageUrl + "?uid="
						+ userId + "&code=" + credential + "&type="
						+ accountType + "&language=" + AppUtils.getLanguage();
				LogUtils.logVerbose("browsetrace", pageUrl);
				loadUrl(url);
			}
		}
	}

	/**
	 * Bound to this activity during instance initialisation, before onCreate runs.
	 */
	Handler handler = new AuthenticationBrowseHandler(this);
}
