/*
 * Shows a web page listing games: onCreate reads the user and URL extras and wires the back
 * button. It then sets up a WebView with JavaScript on, no zoom and no cache, and exposes a
 * GameJsBridge to page scripts before loading the URL.
 */
package com.jalneria.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.res.LayoutIds;
import com.res.ViewIds;
import com.jalneria.config.GameConfig;

public class GameListActivity extends Activity {

	private WebView webView;
	private ImageButton backButton;

	String userId;
	int money;

	private String webUrl;
	
	
	@Override
	@SuppressWarnings("deprecation")
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled", "NewApi" })
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(LayoutIds.game_list);

		// getExtras() returns null when the intent carries no extras, and this line then throws;
		// each default applies only when its key is absent.
		this.userId = this.getIntent().getExtras().getString("userId", "0");
		this.money = this.getIntent().getExtras().getInt("money", 0);
		this.webUrl = this.getIntent().getExtras().getString("weburl",GameConfig.shareGameWebUrl);

		backButton = (ImageButton) this.findViewById(ViewIds.back_button);
		
		backButton.setOnClickListener(new BackClickListener(this));
		
		webView = (WebView) this.findViewById(ViewIds.web_view);
		webView.requestFocus();
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setSupportZoom(false);
		webSetting.setBuiltInZoomControls(false);
		webSetting.setDisplayZoomControls(false);
		webView.getSettings().setAllowFileAccess(true);

		// File access stays on, but pages loaded from file URLs may not read other files or other
		// origins.
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);

		webSetting.setPluginState(PluginState.ON);
		webSetting.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Used only to decode pages that declare no charset.
		webSetting.setDefaultTextEncodingName("gbk");
		webView.getSettings()
		.setUserAgentString(
				"Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-tw) AppleWebKit/533.16 (KHTML, like Gecko) Version/5.0 Safari/533.16");

		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new GameChromeClient(this));
		// Page scripts reach the bridge object under the name AndroidIgameStartGame.
		webView.addJavascriptInterface(
				new GameJsBridge(this, this),
				"AndroidIgameStartGame");
		// Loaded last so that the first page already sees the settings, clients and bridge set
		// above.
		webView.loadUrl(webUrl);

	}

}
