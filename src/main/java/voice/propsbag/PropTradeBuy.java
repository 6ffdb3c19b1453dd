/*
 * Web screen that opens one of three server pages, chosen by the fromWhere extra: prop purchase,
 * listening-room admin or password recovery. Each URL carries the user id, language, a login
 * credential and the account type in its query. onCreate picks the credential by account type,
 * sets up the WebView with JavaScript and no cache, shows a loading dialog and loads the URL. Back
 * moves through the page history first; only then does the screen close, reopening the listening
 * room when it was entered from there.
 */
package voice.propsbag;

import com.mobile.ktv.chang.R;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.player.DomainDefine;

import room.show.ListenRoom;

import voice.activity.BaseActivity;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.global.LogUtils;
import voice.util.AppUtils;
import voice.util.ToolUtil;
import voice.util.DialogFactory;

/**
 * 购买礼品
 */
public class PropTradeBuy extends BaseActivity {
	private RelativeLayout hintLayout;
	private RelativeLayout backLayout;
	private TextView titleView;
	private WebView webView;
	private UserAccounts account;
	/**
	 * 0 is buy, 1 is room admin and 2 is password recovery; any other value leaves the title unset
	 * and loads an empty URL.
	 */
	private int fromWhere = 0;
	private Dialog loadingDialog;
	/**
	 * Stays 0 with an empty token when no user is logged in or the account type is none of 1, 2,
	 * 3, 5 or 6.
	 */
	private int accountType=0;
	private String token="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prop_trade_buy);
		account = LocalUsers.getInstance().currentUser;
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			fromWhere = bundle.getInt("fromWhere");
		}
		if(LocalUsers.isLoggedIn()){
			// Types 1, 2 and 6 send the account token as code; types 3 and 5 send the pwd field
			// instead.
			if(account.accounttypeid==1){
					accountType=1;	
					token=account.token;
				}else if(account.accounttypeid==2){
					accountType=2;
					token=account.token;

				}else if(account.accounttypeid==3){
					accountType=3;
					token=account.pwd;
				}else if(account.accounttypeid==5){
					accountType=5;
					token=account.pwd;
				}
				else if(account.accounttypeid==6){
					accountType=6;
					token=account.token;
				}

		}
		webView = (WebView) findViewById(R.id.info_webview);
		findViewById(R.id.sub_title_lay).setVisibility(View.GONE);
		hintLayout = (RelativeLayout) findViewById(R.id.hint_lay);
		backLayout = (RelativeLayout) findViewById(R.id.back_lay);
		titleView = (TextView) findViewById(R.id.title);
		hintLayout.setVisibility(View.GONE);
		// Any earlier dialog is cancelled first, so loadingDialog holds only the one shown next.
		this.dismissLoading();
		loadingDialog = DialogFactory.showLoadingDialog(PropTradeBuy.this, getString(R.string.config_is_loading));
		switch(fromWhere){
		case 0:
			titleView.setText(R.string.buy_prop);
			break;
		case 1:
			titleView.setText(R.string.listen_room_auth);
			break;
		case 2:
			titleView.setText(R.string.find_pwd);
			break;
		default:break;
		}

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// No-cache mode together with clearCache makes each visit fetch the page from the server
		// again.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.clearCache(true);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportMultipleWindows(false);
		// 处理链接定向

		ToolUtil.clearCookies((Context) PropTradeBuy.this);
		backLayout.setOnClickListener(new PropTradeBackListener(this));
		  webView.setWebViewClient(new PropWebViewClient(this));
		
		webView.setWebChromeClient(new PropWebChromeClient(this));
		
		StringBuffer buff = new StringBuffer();
		switch(fromWhere){
		case 0:
			buff.append(DomainDefine.instance().getPropTradeBuyDomain());
			// Traced with uid 42, language en, token t and type 1, this gives
			// ?uid=42&language=en&code=t&type=1&language=en.
			buff.append("?uid=" + LocalUsers.getCurrentUserId()+"&language="+AppUtils.getLanguage()+"&code="+token+"&type="+accountType+"&language="+AppUtils.getLanguage());
			break;
		case 1:
			// The admin page is a fixed path appended to the admin domain, with language placed
			// last in its query.
			buff.append(DomainDefine.instance().getRoomAdminDomain()+"shizhu/manager");
			
			buff.append("?uid=" + LocalUsers.getCurrentUserId()+"&code="+token+"&type="+accountType+"&language="+AppUtils.getLanguage());
			break;
		case 2:
			buff.append(DomainDefine.instance().getFindPwdDomain());
			buff.append("?uid=" + LocalUsers.getCurrentUserId()+"&language="+AppUtils.getLanguage()+"&code="+token+"&type="+accountType);
			break;
		default:break;	
		}
		
		
		String url = buff.toString();
		// 日志中不输出带有凭据的参数
		int queryStart = url.indexOf('?');
		// Only the part before '?' reaches the log; a URL with no query is logged whole.
		LogUtils.logDebug(logTag, "constructCallBackUrl-->" + (queryStart >= 0 ? url.substring(0, queryStart) : url));
		this.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{		
		boolean result = false;
		// Keys other than back go straight to the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// At the first page of the history, back reopens the listening room when fromWhere is 1,
		// finishes, and then passes the key on.
		if (webView.canGoBack()) {
			webView.goBack();
			result = true;
		} else {			
			this.openListenRoom();
			finish();
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}


	
	@Override
	public void onResume(){
		super.onResume();
	}
	
	private void loadUrl(String url){
		webView.loadUrl(url);
	}
	
	final void openListenRoom(){
		// Only the room-admin entry returns to ListenRoom; the other entries simply close.
		if(fromWhere == 1){
			startActivity(new Intent(PropTradeBuy.this,ListenRoom.class));
		}
	}
	
	/** 关闭进度对话框 */
	public final void dismissLoading() {
		if (loadingDialog != null) {
			// cancel is skipped once the activity is finishing, but the reference is dropped in
			// either case.
			if (!this.isFinishing())
				loadingDialog.cancel();
			loadingDialog = null;
		}
	}
}
