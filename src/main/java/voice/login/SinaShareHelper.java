/*
 * Binds a user's Weibo account and posts shares with it, showing dialogs and toasts along the way.
 * Sharing goes through checkBind2, which reads the current user's SINA account. With no token it
 * starts authorisation or shows the unbind dialog; otherwise it checks the expiry time.
 * publishShare then builds a token from the stored account and posts the text. authorize must be
 * followed by the hosting activity's onActivityResult so the result reaches ssoHandler. The onAuth
 * methods close the progress dialog, show a toast, and may post a message to the optional handler.
 */
package voice.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;


import com.almefen.model.ShareInfo;
import com.almefen.network.NetUtils;

import voice.entity.AccountType;
import voice.entity.LocalUsers;
import voice.entity.UserAccount;
import voice.entity.UserAccounts;
import voice.global.AppStatus;
import voice.global.LogUtils;
import voice.util.DialogFactory;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

/**
 * Sina share helper
 */
public final class SinaShareHelper {

	private com.sina.weibo.sdk.a.a_2 authInfo;
	private com.sina.weibo.sdk.a.a.a_2 ssoHandler;
	/**
	 * Set to true when checkTokenValid finds an expired token and shows the dialog; nothing here
	 * resets it.
	 */
	public boolean tokenExpired = false;

	private String appKey = "YOUR_WEIBO_APP_KEY";
	private String redirectUrl = "http://sinaweibosso.example";
	/**
	 * Used by authorize when no listener was passed to the constructor.
	 */
	private com.sina.weibo.sdk.a.c_2 defaultAuthListener = new AuthListener2(this);
	private com.sina.weibo.sdk.a.c_2 authListener;

	private UserAccounts userAccount;
	// Dialog
	Dialog progressDialog;
	Dialog loadingDialog;
	Activity activity;
	Handler handler;

	public SinaShareHelper() {
	}

	/**
	 * The byte argument is ignored; this constructor takes the activity from
	 * AppStatus.currentActivity and leaves the handler null.
	 */
	public SinaShareHelper(byte b) {
		this.activity = AppStatus.currentActivity;
	}

	public SinaShareHelper(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public SinaShareHelper(Activity activity,
			com.sina.weibo.sdk.a.c_2 authListener) {
		this.activity = activity;
		this.authListener = authListener;
	}

	/**
	 * Shows the token-expiry message with an action listener built for the given context. Any
	 * exception is swallowed and printed only in debug builds.
	 */
	public static void refreshAccessToken(final Context context) {
		try {
			context.getString(2131165239);
			String message = SinaErrorType.TOKEN_EXPIRES.message;

			DialogFactory.showMessageWithAction(context, message,
					new SinaLoginClickListener(context));

		} catch (Exception e) {
			if (AppStatus.isDebug) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Replaces any open progress dialog with a new one.
	 */
	final void showProgressDialog() {
		// Dismisses any earlier progress dialog first, so only one is tracked in progressDialog.
		dismissProgressDialog();
		this.progressDialog = DialogFactory.showLoadingDialog(this.activity,
				this.activity.getString(2131165340));
	}

	/**
	 * 
	 * @Title: showActionDialog
	 * @Description: Confirm dialog
	 */
	private void showActionDialog(SinaErrorType type) {
		try {
			activity.getString(2131165239);
			String message = type.message;

			// The returned dialog is kept in loadingDialog; exceptions while building it are
			// swallowed.
			loadingDialog = DialogFactory.showMessageWithAction(activity, message,
					new ActionDialogListener(this));

		} catch (Exception e) {
			if (AppStatus.isDebug) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * @Title: getSinaAccount
	 */
	private UserAccount getSinaAccount(boolean isShowDialog) {
		// Also caches the current user in userAccount, which publishShare reads afterwards.
		// publishShare therefore depends on this method having run through checkBind2.
		userAccount = LocalUsers.getInstance().currentUser;
		// With no logged-in user, it calls LoginUtil.checkLogin and returns null.
		if (userAccount == null) {
			try {
				LoginUtil loginUtil = new LoginUtil(activity);
				loginUtil.checkLogin();
			} catch (Exception e) {
				if (AppStatus.isDebug) {
					e.printStackTrace();
				}
			}
			return null;
		}
		UserAccount account = this.userAccount
				.getUserAccount(AccountType.SINA);
		// A missing account or empty token either shows the unbind dialog or, when no dialog is
		// wanted, starts authorisation at once. Null is returned in both cases.
		if (account == null || TextUtils.isEmpty(account.accessToken)) {
			if (isShowDialog) {
				showActionDialog(SinaErrorType.UNBIND);
			} else {
				authorize();
			}
			return null;
		}
		return account;
	}

	/**
	 * 
	 * @Title: dismissProgressDialog
	 * @Description: Dismiss progress
	 */
	final void dismissProgressDialog() {
		if (this.progressDialog != null) {
			// cancel also dismisses the dialog and runs any cancel listener. Nulling the field
			// makes later calls do nothing.
			this.progressDialog.cancel();
			this.progressDialog = null;
		}
	}

	/**
	 * first step:
	 * authorize
	 */
	public final void authorize() {
		// A listener given to the constructor takes precedence over the default one.
		if (this.authListener == null) {
			this.authListener = this.defaultAuthListener;
		}

		// Builds a new auth info and ssoHandler on every call, replacing any earlier ones, from
		// the app key, the redirect URL and a fixed scope list.
		this.authInfo = new com.sina.weibo.sdk.a.a_2(this.activity, this.appKey,
				this.redirectUrl,
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		this.ssoHandler = new com.sina.weibo.sdk.a.a.a_2(this.activity, this.authInfo);

		this.ssoHandler.a(this.authListener);
	}

	/**
	 * second step: activity result
	 */
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Forwards the result only once authorize has created ssoHandler; before that the result
		// is ignored.
		if (this.ssoHandler != null) {
			this.ssoHandler.a(requestCode, resultCode, data);
		}
	}

	/**
	 * 
	 * @Title: publishShare
	 */
	public final void publishShare(com.sina.weibo.sdk.net.g listener,
			ShareInfo shareInfo) {

		// checkBind2(false) may start authorisation or show the expiry dialog, and returns false
		// without a bound, unexpired token. In that case, or with null shareInfo, nothing is
		// posted.
		if (shareInfo == null || !checkBind2(false)) {
			LogUtils.logError("SinaShare",
					"piblishShare2--> shareInfo == null || !checkBind(false) error");
			return;
		}

		// checkBind2 has just set userAccount and returns true only when it holds a SINA account,
		// so account is not null here.
		UserAccount account = this.userAccount
				.getUserAccount(AccountType.SINA);
		// The stored expiry goes in as the string form of the same seconds value that
		// checkTokenValid compared against.
		com.sina.weibo.sdk.a.b_2 accessToken = new com.sina.weibo.sdk.a.b_2(
				account.accessToken, String.valueOf(account.expireTime));

		// Posting also stops if a() on the token returns false or the content's word count rounds
		// above 140. A count of 140.4 passes; 140.6 rounds to 141 and is rejected.
		if (!accessToken.a() || (Math.round(ToolUtil.countWords(shareInfo.content, false)) > 140)) {
			LogUtils.logError("SinaShare",
					"piblishShare2--> !accessToken.isSessionValid() || (Math.round(ToolUtil.countWords(shareInfo.content)) > 140) error");
			return;
		}

		com.sina.weibo.sdk.c.d mWeiboShareAPI = new com.sina.weibo.sdk.c.d(
				this.activity, this.appKey, accessToken);

		// shareWay 1 selects the image path; any other value keeps the file path.
		String shotPath = shareInfo.filePath;
		if (shareInfo.shareWay == 1) {
			shotPath = shareInfo.imagePath;
		}
		LogUtils.logVerbose("SinaShare", "shotPath===" + shareInfo.filePath);
		// The path matters only for the existence check; in every branch the same call posts
		// shareInfo.content with the listener.
		if (!TextUtils.isEmpty(shotPath)) {
			File file = new File(shotPath);
			LogUtils.logVerbose("SinaShare", "file===" + file);
			if (!file.exists()) {
				mWeiboShareAPI.a(shareInfo.content, listener);
				return;
			}

		}
		mWeiboShareAPI.a(shareInfo.content, listener);
	}

	/**
	 * Auth complete
	 */
	public final void onAuthComplete(boolean isShow) {
		dismissProgressDialog();
		if (isShow) {
			// Show successfully
			ToastUtil.showToastRes(this.activity, 2131165593);
		}
		// Message 22 goes out only when a handler was passed to the constructor.
		if (handler != null) {
			handler.sendEmptyMessage(22);
		}
		if (this.activity != null) {
			ToolUtil.clearCookies(this.activity);
		}
	}

	/**
	 * 
	 * @Title: checkTokenValid
	 * @Description: checkTokenValid
	 */
	public final boolean checkTokenValid(String token, long expiresAt,
			boolean isShowDialog) {
		// Expiry is in seconds since the epoch. With expiresAt 1000 and a current time of 1000 the
		// difference is 0, so the token counts as expired; 1001 would pass.
		boolean flag = true;
		LogUtils.logVerbose("SinaShare", "token========"
				+ (TextUtils.isEmpty(token) ? "" : "***"));
		long currentTime = System.currentTimeMillis() / 1000;
		LogUtils.logVerbose("SinaShare", "currentTime========" + currentTime);
		long expire = expiresAt - currentTime;
		LogUtils.logVerbose("SinaShare", "expire========" + expire);
		if (expire <= 0) {
			// The tokenExpired flag and dialog depend on isShowDialog; false is returned either
			// way.
			if (isShowDialog) {
				// Weibo token expiration error notification
				tokenExpired = true;
				showActionDialog(SinaErrorType.TOKEN_EXPIRES);
			}
			flag = false;
		}

		return flag;

	}

	/**
	 * Auth failed
	 */
	public final void onAuthFailed() {
		dismissProgressDialog();
		// Show failed
		ToastUtil.showToastRes(this.activity, 2131165592);
	}

	/**
	 * 
	 * @Title: checkBind2
	 * @Description: CheckBind
	 */
	public final boolean checkBind2(boolean isShowDialog) {
		// The dialog flag only governs the missing-account case. The expiry check always passes
		// true, so an expired token shows the expiry dialog even when isShowDialog is false.
		UserAccount account = getSinaAccount(isShowDialog);
		boolean flag = false;
		if (account != null) {
			LogUtils.logVerbose("SinaShare",
					"checkBind=========================================");
			if (checkTokenValid(account.accessToken, account.expireTime, true)) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Auth error
	 */
	public final void onAuthError() {
		dismissProgressDialog();
		// Authorization exception
		ToastUtil.showToastRes(this.activity, 2131165601);
		// Unlike onAuthFailed, this also sends message 23 to the handler if one is set.
		if (handler != null) {
			handler.sendEmptyMessage(23);
		}
	}

}
