/*
 * Shows the page named by the intent's "link" extra in a WebView with JavaScript on, caching off,
 * file and content access off and cookies cleared first. A loading view replaces the WebView while
 * each page loads. Every link followed stays inside this same WebView, and script alerts are
 * accepted without being shown.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import voice.activity.BaseActivity;
import voice.global.LogUtils;
import voice.util.ToolUtil;

public class PushMessageWeb extends BaseActivity {
	private WebView webView;
	View loadingView;
	private String url;
	
	/**
	 * Every load, the first one and any followed link, goes through this method.
	 */
	private void loadPage(String url) {
		webView.loadUrl(url);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			// With no extras or no "link", url stays null, and the StringBuffer below turns it
			// into the text "null".
			url = bundle.getString("link");
		}
		//控件初始化
		webView = (WebView) findViewById(R.id.ticket_web);
		loadingView = findViewById(R.id.loading);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.clearCache(true);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 支持javascript;
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setAllowContentAccess(false);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportMultipleWindows(false);
		ToolUtil.clearCookies((Context) this);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageStarted(WebView view, String url,Bitmap favicon)
			{
				// Between the start and end of a page load, only the loading view is visible.
				loadingView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
			}
			
			public void onPageFinished(WebView view, String url)
			{
				loadingView.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Returning true after loading the address here keeps navigation inside this
				// WebView instead of handing it to another app.
				loadPage(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public boolean onJsAlert(WebView view, final String url, String message, final JsResult result) {
				// Confirming the alert straight away lets the page's script carry on without
				// waiting for a dialog.
				result.confirm();
				return true;
			}
		});
		String ticketurl = new StringBuffer().append(url).toString();
		LogUtils.logVerbose(logTag, "constructCallBackUrl-->"+ticketurl);					
		loadPage(ticketurl);
		
	}

	@Override
	public void onResume(){
		super.onResume();
	}
}
