/*
 * Coordinates sign-in for an activity across Sina Weibo, QQ, WeChat, Facebook and phone, and also
 * handles logout. Each loginWith method starts a provider flow, keeps the provider helper and sets
 * loggingIn. The listener fields route provider results to showProgress, onLoginError or
 * onLoginFailed, or start a server login task that reports on handler. The activity must forward
 * onActivityResult so that pending Sina, QQ and Facebook flows can finish. Only the two-argument
 * constructor sets handler.
 */
package voice.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.facebook.cm;
import com.almefen.download.NoticeManager;
import com.almefen.network.task.LoginBySelfTask;
import com.almefen.network.task.WeiboBindTask;

import voice.activity.Login;
import voice.entity.LocalUsers;
import voice.util.DialogFactory;
import voice.util.NetworkState;
import voice.util.RecentItems;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

public final class LoginUtil {
	/**
	 * True while a provider flow started here is pending. onActivityResult forwards results only
	 * while it is set, then clears it. onLoginSuccess sets it and copies it into
	 * LocalUsers.loggedIn.
	 */
	public boolean loggingIn = false;
	
	/**
	 * The phone-login task. A new phone login cancels it if it is still running.
	 */
	private LoginBySelfTask loadingDialog;
	Activity activity;
	Handler handler;
	private WeChatManager weixinHelper;
	private QqShareManager qqHelper;
	private FacebookShare shareHelper;
	private Dialog progressDialog;
	Dialog cancelDialog;
	private com.sina.weibo.sdk.a.c_2 sinaListener = new SinaLoginListener(this);
	private QqUiListener qqListener = new QqLoginListener2(this);
	/**
	 * Holds the SinaShareHelper created by loginWithSina.
	 */
	private SinaShareHelper facebookHelper;
	private boolean receiverRegistered = false;
	private cm facebookListener = new FacebookLoginListener(this);
	private BroadcastReceiver weixinReceiver = new WeixinLoginReceiver(this);
	
	public LoginUtil(Activity act, Handler h) {
		activity = act;
		handler = h;
	}
	
	public LoginUtil(Activity act){
		activity = act;
	}
	
	public final void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
		if (loggingIn) {
			// Each helper is non-null only if its loginWith method has run on this instance.
			// Helpers are never cleared, so a helper from an earlier flow also receives later
			// results.
			if (facebookHelper != null) {
				facebookHelper.onActivityResult(paramInt1, paramInt2, paramIntent);
			}
			if (qqHelper != null) {
				qqHelper.release();
			}
			if (shareHelper != null) {
				shareHelper.onActivityResult(paramInt1, paramInt2, paramIntent);
			}
			loggingIn = false;
		}
	}
	
	public final void loginWithPhone(String phone, String code, int loginType) {
		String did = ToolUtil.getDeviceId2(activity);
		if (!NetworkState.isNetworkAvailable(activity)) {
			ToastUtil.showToastText(activity, activity.getString(2131165793));
		} else {
			int len = phone.length();
			// The phone must be 4 to 15 characters long. For example, "123" fails, "1234" passes
			// and a 16-character value fails.
			if (len < 4 || len > 15) {
				ToastUtil.showToastText(activity, activity.getString(2131165670));
			} else {
				if (!ToolUtil.isWordCharsOnly(phone)) {
					ToastUtil.showToastText(activity, activity.getString(2131165671));
				} else {
					if (!"3456".equals("3456")) {
						ToastUtil.showToastText(activity, 
								activity.getString(2131165686));
					} else {
						// Only loginType 0 shows the progress dialog. Other types run the task
						// without it.
						if (loginType == 0) {
							showProgress();
						}
						if (loadingDialog != null && loadingDialog.getStatus() == AsyncTask.Status.RUNNING) {
							loadingDialog.cancel(true);
						}

						if (NetworkState.isNetworkAvailable(activity)) {
							loadingDialog = new LoginBySelfTask(activity, 
									handler, phone, code, "3456", did, loginType);
							loadingDialog.execute();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns true only for a signed-in user. Otherwise it shows the sign-in dialog and returns
	 * false. It throws when the instance was built without an activity.
	 */
	public final boolean checkLogin() throws Exception {
	    boolean flag = false;
	    if (activity == null)
	    	throw new Exception("activity is null, please init first.");
	    if (!LocalUsers.isLoggedIn()) {
			showLoginDialog();
		} else {
			flag = true;
		}
	    return flag;
	}

	/** Asks the user to sign in; confirming opens the sign-in screen. */
	public final void showLoginDialog() {
		String content = activity.getString(2131165241);
		cancelDialog = DialogFactory.showConfirmDialog(activity, content, new LoginDialogClickListener(this));
	}
	
	public final void loginWithWeixin() {
		Intent intent = new Intent(activity, Login.class);
		// The result comes back with request code 8100 in the activity's onActivityResult.
		activity.startActivityForResult(intent, 8100);
	}
	
	public final void loginWithSina() {
		// authorize() reports through sinaListener. The helper is kept so that onActivityResult
		// can forward the activity result to it.
		facebookHelper = new SinaShareHelper(activity, sinaListener);
		facebookHelper.authorize();
		loggingIn = true;
	}
	
	public final void loginWithQq() {
		qqHelper = QqShareManager.initWithListener(activity, qqListener);
		qqHelper.requestLogin();
		loggingIn = true;
	}
	
	public final void loginWithWeixinReceiver() {
		weixinHelper = WeChatManager.getInstance();
        weixinHelper.attachActivity(activity);
        // The receiver listens for the action that WeixinLoginReceiver handles. The flag records
        // the registration so that unregisterWeixinReceiver can skip when nothing is registered.
        weixinHelper.requestLogin("wechat_happychang_login");
        if (activity != null) {
            activity.registerReceiver(weixinReceiver, new IntentFilter("authrize_happychang_weixin"));
            receiverRegistered = true;
        }
        loggingIn = true;
	}
	
	public final void unregisterWeixinReceiver() {
		// The flag check prevents a second unregister, which Android rejects with
		// IllegalArgumentException.
		if (activity != null && receiverRegistered) {
        	activity.unregisterReceiver(weixinReceiver);
        	receiverRegistered = false;
        }
	}
	
	public final void loginWithFacebook() {
		// Passing facebookListener makes FacebookShare.login() run the plain login flow rather
		// than its bind listener.
		shareHelper = FacebookShare.getInstance(activity, facebookListener);
		shareHelper.login();
		loggingIn = true;
	}
	
	public final void showProgress(){
		// Any earlier dialog is cancelled first, so at most one is referenced.
		dismissProgress();
		progressDialog = DialogFactory.showLoadingDialog(activity, activity.getString(2131165340));
	}
	
	public final void dismissProgress(){
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}
	
	public final void onLoginSuccess() {
		dismissProgress();
		loggingIn = true;
		LocalUsers.loggedIn = loggingIn;
		ToastUtil.showToastRes(activity, 2131165285);
	}
	
	public final void onLoginFailed(){
		dismissProgress();
		ToastUtil.showToastRes(activity, 2131165286);
		// Precondition: handler must be set through the two-argument constructor. This method and
		// onLoginError call it without a null check.
		handler.sendEmptyMessage(21);
	}
	
	public final void onLoginError(){
		dismissProgress();
		ToastUtil.showToastRes(activity, 2131165284);
		handler.sendEmptyMessage(20);
	}
	
	public final void logout() {
		// The server task runs only when a network is available. Local logout, notice clearing,
		// cookie removal and recent-items clearing run in every case.
		if (NetworkState.isNetworkAvailable(activity)) {
			new WeiboBindTask(handler, String.valueOf(LocalUsers.getCurrentUserId()), 
					ToolUtil.getDeviceId2(activity)).execute();
		}
		
		LocalUsers.getInstance().logout();
		NoticeManager.clearNotices(activity);
		
		CookieSyncManager.createInstance(activity);
		CookieManager.getInstance().removeAllCookie();
		RecentItems.getInstance().clear();
	}
}
