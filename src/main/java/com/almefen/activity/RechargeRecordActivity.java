/*
 * Shows the logged-in user's trade or recharge record page in a WebView. onCreate picks a type
 * code and a credential from the current account, builds the record URL from the configured
 * domain, and loads it. The nested client keeps followed links inside the same WebView and hides
 * the loading view when a page finishes. The back key steps through the WebView's history before
 * leaving the screen.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.player.DomainDefine;

import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.global.LogUtils;
import voice.util.AppUtils;

public class RechargeRecordActivity extends BaseActivity {
	private WebView webView;
	private RelativeLayout backButton;

	private RelativeLayout hiddenLayout;
	private TextView titleText;
	/**
	 * Progress view shown until the first page finishes loading. The client hides it on each page
	 * finish.
	 */
	View loadingView;
	/**
	 * Stays 0 when no account branch matches or nobody is logged in. In that case userToken also
	 * stays empty.
	 */
	private int tradeType = 0;
	String url;
	private String userToken = "";
	private UserAccounts userAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_record);
		// The account is read once here. Every later URL field comes from this snapshot.
		userAccount = LocalUsers.getInstance().currentUser;
		webView = (WebView) findViewById(R.id.web_view);
		loadingView = findViewById(R.id.loading_view);
		backButton = (RelativeLayout) findViewById(R.id.back_button);
		hiddenLayout = (RelativeLayout) findViewById(R.id.hidden_layout);
		hiddenLayout.setVisibility(View.GONE);

		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(R.string.recharge_record_str);

		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		if (LocalUsers.isLoggedIn()) {
			// Types 1, 2 and 6 send the account token as the code, and types 3 and 5 send the pwd
			// field. Each branch copies the account type into tradeType. For example, type 3 gives
			// type=3 with code set to pwd.
			if (userAccount.accounttypeid == 1) {
				tradeType = 1;
				userToken = userAccount.token;
			} else if (userAccount.accounttypeid == 2) {
				tradeType = 2;
				userToken = userAccount.token;
			} else if (userAccount.accounttypeid == 3) {
				tradeType = 3;
				userToken = userAccount.pwd;
			} else if (userAccount.accounttypeid == 5) {
				tradeType = 5;
				userToken = userAccount.pwd;
			} else if (userAccount.accounttypeid == 6) {
				tradeType = 6;
				userToken = userAccount.token;
			}
		}

		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setSupportMultipleWindows(false);
		settings.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
		// The code and type parameters come from the branch above. The language parameter is added
		// so the page can match the app language.
		url = DomainDefine.instance().getDomain() + "user/tradedetail?uid=" + userAccount.userId + "&code="
				+ userToken + "&type=" + tradeType + "&language=" + AppUtils.getLanguage();
		// 地址中带有登录凭据，日志中不输出完整地址
		LogUtils.logVerbose(logTag, "initWeb uid: " + userAccount.userId + ", type: " + tradeType);
		webView.loadUrl(url);
	}

	class MyWebViewClient extends WebViewClient {
		/**
		 * Loads every clicked link in this same WebView and returns true, so the system does not
		 * pass it to another app.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (null != loadingView) {
				loadingView.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// With web history present, back navigates the page and consumes the key. Otherwise the
		// default handling applies, which for back closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
}
