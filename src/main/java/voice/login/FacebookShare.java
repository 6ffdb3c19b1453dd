/*
 * Process-wide singleton that drives Facebook sign-in for account binding and sharing. Callers get
 * it through a getInstance overload that also sets the activity and either a handler or a login
 * listener. login() then opens a session with that listener, falling back to FacebookBindListener.
 * isTokenValid checks the current user's FACEBOOK account and, when it is missing or expired,
 * prompts to bind or starts sign-in. Outcomes return through onShareSuccess and onShareFailed,
 * which close the progress dialog and post message 23 or 22 on the handler.
 */
package voice.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.facebook.by;
import com.facebook.cj;
import com.facebook.cm;
import com.almefen.model.ShareInfo;
import voice.util.DialogFactory;

import java.util.Arrays;

import voice.entity.AccountType;
import voice.entity.LocalUsers;
import voice.entity.UserAccount;
import voice.entity.UserAccounts;
import voice.global.AppStatus;
import voice.global.LogUtils;
import voice.util.ToastUtil;
import voice.util.ToolUtil;
import voice.view.LoadingDialog;

public final class FacebookShare {
	/**
	 * Created eagerly and never reset in this class, so the null checks in getInstance never build
	 * a second instance.
	 */
	private static FacebookShare instance = new FacebookShare();
	
	private UserAccounts userAccounts;
	Activity activity;
	LoadingDialog progressDialog;
	private cm loginListener;
	/**
	 * Used by login() whenever no caller listener is set, which runs the bind flow.
	 */
	private cm sessionListener = new FacebookBindListener(this);
	Dialog dialog;
	/**
	 * isTokenValid sets this when the stored token has run out, and FacebookBindUserCallback reads
	 * it to choose local re-binding over the server bind task. This class never sets it back to
	 * false.
	 */
	public boolean tokenExpired = false;
	/**
	 * Set once share() posts its runnable. While it is true, further share() calls do nothing, and
	 * this class never clears it.
	 */
	public boolean sharePending = false;
	Handler handler;
	
	private FacebookShare() {
		// Takes whatever activity AppStatus holds when the singleton is built. Each getInstance
		// overload that takes an activity replaces it.
		activity = AppStatus.currentActivity;
	}
	
	public static FacebookShare getInstance() {
		if (instance == null) {
			instance = new FacebookShare();
		}
		return instance;
	}
	
	public static FacebookShare getInstance(Activity activity, Handler handler) {
		if (instance == null) {
			instance = new FacebookShare();
		}
		instance.activity = activity;
		instance.handler = handler;
		// Clearing the listener makes login() use the bind listener for callers that work through
		// a handler.
		instance.loginListener = null;
		return instance;
	}
	
	public static FacebookShare getInstance(Activity activity, cm loginListener) {
		if (instance == null) {
			instance = new FacebookShare();
		}
		instance.activity = activity;
		// This overload leaves handler as an earlier call set it.
		instance.loginListener = loginListener;
		return instance;
	}
	
	final void showProgress() {
		// Any earlier loading dialog is dismissed first, so only one is referenced at a time.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new LoadingDialog(activity, activity.getString(2131165340));
		progressDialog.show();
	}

	private void showBindPrompt(BindPrompt prompt) {
        try {
                activity.getString(2131165239);
                String message = prompt.message;
                // The dialog is kept in the field so that BindDialogClickListener2 can cancel it
                // after starting sign-in.
                dialog = DialogFactory.showConfirmDialog(activity, message, new BindDialogClickListener2(this));
        } catch (Exception e) {
                if (AppStatus.isDebug) {
                        e.printStackTrace();
                }
        }
}
	
	/**
	 * Returns the current user's FACEBOOK account only when it has a non-empty token, and returns
	 * null otherwise. With no current user it first runs the login check. With an account missing
	 * or lacking a token, it shows the UNBIND prompt when isUnbind is true and starts sign-in
	 * directly when it is false.
	 */
	private UserAccount getBoundAccount(boolean isUnbind){
		UserAccount uc = null;
		userAccounts = LocalUsers.getInstance().currentUser;
    	if (userAccounts == null) {
    		try {
				new LoginUtil(activity).checkLogin();
			} catch (Exception e) {
				if (AppStatus.isDebug) {
					e.printStackTrace();
				}
			}
    	} else {
    		uc = userAccounts.getUserAccount(AccountType.FACEBOOK);
    		if (uc == null || TextUtils.isEmpty(uc.accessToken)) {
    			if (isUnbind) {
    				showBindPrompt(BindPrompt.UNBIND);
    			} else {
    				login();
    			}
    			uc = null;
    		}
    	}
    	return uc;
	}
	
	final void dismissProgress() {
		if (progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	public final void onActivityResult(int requestCode, int resultCode, Intent data){
		by session = by.i();
        // The result goes to the session returned by by.i(). When that is null, the result is only
        // logged.
        if (session != null) {
        	session.a(activity, requestCode, resultCode, data);
        }
        LogUtils.logInfo("FaceBookShare", "-----authorizeCallBack-----");
	}
	
	public final void share(ShareInfo shareInfo) {
		if (!sharePending && shareInfo != null) {
			// The share screen opens after an 80 ms delay, posted to a Handler on the calling
			// thread's looper.
			new Handler().postDelayed(new ShareRunnable(this, shareInfo), 80);
			sharePending = true;
		}
	}
	
	public final void onShareFailed(boolean needToast) {
		dismissProgress();
		// Cookies are cleared on this failure path, whether or not a toast is shown.
		if (needToast) {
			ToastUtil.showToastRes(activity, 2131165593);
		}
		if (handler != null) {
			handler.sendEmptyMessage(22);
		}
		if (activity != null) {
			ToolUtil.clearCookies(activity);
		}
	}
	
	public final void onShareSuccess() {
		dismissProgress();
		ToastUtil.showToastRes(activity, 2131165601);
		if (handler != null) {
			handler.sendEmptyMessage(23);
		}
	}

	public final void login() {
		if (loginListener == null) {
			loginListener = sessionListener;
		}
		
		by session = by.i();
        // If by.i() returns null, or its a() or b() check is true, by.a is called with the
        // activity and listener. Otherwise the existing session gets an open request for
        // public_profile with the same listener.
        if (session == null || session.a() || session.b()) {
    		by.a(activity, loginListener);
        } else {
        	cj openRequest = new cj(activity)
            .b(Arrays.asList("public_profile"))
            .b(loginListener);
        	session.a(openRequest);
        }
	}
	
	public final void onLoginCancelled() {
		dismissProgress();
		ToastUtil.showToastRes(activity, 2131165592);
	}
	
	public final boolean isTokenValid(boolean needBind){
		// Returns false when there is no usable account, in which case getBoundAccount has already
		// prompted or started sign-in, and also when the token has expired.
		boolean isValid = false;
    	UserAccount uc = getBoundAccount(needBind);
    	if (uc != null) {
    		LogUtils.logVerbose("FaceBookShare","checkBind=========================================");
	    	String token = uc.accessToken;
	    	long expire = uc.expireTime;
	    	LogUtils.logVerbose("FaceBookShare","token========"+token);
	    	// expiry time is kept in seconds
	    	long now = System.currentTimeMillis()/1000;
	    	LogUtils.logVerbose("FaceBookShare","currentTime========"+now);
	    	// expire becomes the seconds remaining. For example, a stored 1000 with now at 900
	    	// leaves 100, so the token stays valid. A stored 900 with now at 1000 gives -100,
	    	// which sets tokenExpired and shows the TOKEN_EXPIRES prompt.
	    	expire -= now;
	    	LogUtils.logVerbose("FaceBookShare","expire========"+expire);
	    	
	    	boolean isStillBinded = true;
	    	if (expire <= 0) {
	    		tokenExpired = true;
	    		showBindPrompt(BindPrompt.TOKEN_EXPIRES);
	    		isStillBinded = false;
	    	}
	    	isValid = isStillBinded;
    	}
	    return isValid;
    }
}
