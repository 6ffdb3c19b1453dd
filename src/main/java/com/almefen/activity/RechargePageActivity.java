/*
 * Opens the web payment page for the package passed in the coinType extra. JavaScript is turned
 * on, and the page's script gets a "recharge" interface it can call. A loading dialog is shown
 * before the page starts loading.
 */
package com.almefen.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import com.almefen.model.RechargeCoinType;
import com.almefen.network.ApiUrls;
import com.mobile.ktv.chang.R;
import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.util.DialogFactory;

/**
 * 网页充值（银联）：按所选金币套餐打开支付网页。
 */
public class RechargePageActivity extends BaseActivity {

	Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_recharge_page);
		RechargeCoinType coinType = (RechargeCoinType) getIntent().getSerializableExtra("coinType");
		findViewById(R.id.back_button).setOnClickListener(new RechargePageBackListener(this));
		WebView webView = (WebView) findViewById(R.id.web_view);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new RechargeJavaScriptInterface(this, this), "recharge");
		webView.setWebViewClient(new RechargeWebViewClient(this, (byte) 0));
		webView.setWebChromeClient(new RechargePageChromeClient(this));
		progressDialog = DialogFactory.showLoadingDialog(this, getString(R.string.listen_loading));
		// For example, user id 42 and coinId 7 give "?uid=42&tableid=7" after the base URL and
		// path. A missing package sends tableid 0.
		String url = ApiUrls.webBase + ApiUrls.alipayWebPayPath + "?uid=" + LocalUsers.getCurrentUserId()
				+ "&tableid=" + (coinType != null ? coinType.coinId : 0);
		webView.loadUrl(url);
	}
}
