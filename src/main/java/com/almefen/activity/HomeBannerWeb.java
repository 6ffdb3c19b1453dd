/*
 * Shows a banner link in a WebView. It reads the URL from the "link" extra, turns on JavaScript
 * and turns off zoom and multiple windows. Both caching and existing cache files are dropped,
 * cookies are cleared through ToolUtil, and custom client objects are attached before the page is
 * loaded.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import voice.activity.BaseActivity;
import voice.global.LogUtils;
import voice.util.ToolUtil;

/**
 * 广告页
 *
 */
public class HomeBannerWeb extends BaseActivity {
	
	private WebView webView;
	private String url;
	/* 加载框 */
	View progressView;
	
	/**
	 * 加载URL
	 */
	private void loadUrl(String url) {
		webView.loadUrl(url);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_banner_web);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// url stays null when the intent has no extras.
			url = extras.getString("link");
		}
		
		webView = (WebView) findViewById(R.id.server_handle_info);
		progressView = findViewById(R.id.progress);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// 处理缓存
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		// 清除缓存
		webView.clearCache(true);
		
		WebSettings webSettings = webView.getSettings();
		// 设置支持javascript
		webSettings.setJavaScriptEnabled(true);
		// 允许javascript自动打开窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置不支持Zoom
		webSettings.setSupportZoom(false);
		// 不显示Zoom控件
		webSettings.setBuiltInZoomControls(false);
		// 不支持多窗口
		webSettings.setSupportMultipleWindows(false);
		
		ToolUtil.clearCookies((Context) this);
		
		// 处理链接
		webView.setWebViewClient(new WebViewClientImpl(this));
		webView.setWebChromeClient(new WebChromeClientImpl(this));
		
		// StringBuffer.append turns a null url into the text "null", so a missing link still
		// produces a string to log and load.
		String buffer = new StringBuffer().append(url).toString();
		LogUtils.logVerbose(logTag, "constructCallBackUrl-->" + buffer);
		
		loadUrl(buffer);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

}
