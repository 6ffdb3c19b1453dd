// Stand-in for the Tencent QQ SDK's entry class (com.tencent.tauth.Tencent), which no Maven
// registry serves.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

/**
 * QQ login and Qzone share. There is no QQ client or account here: a login is answered as
 * cancelled and a share as failed, both on the main thread as after the QQ screen closed. A session
 * exists only when a caller sets one with setOpenId and setAccessToken.
 */
public class Tencent {
	private QQToken token = new QQToken();

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	/** expiresIn: seconds from now. */
	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken, expiresIn);
	}

	/** Ends the current session. */
	public void a() {
		token = new QQToken();
	}

	/** Whether the session has a token that has not expired. */
	public boolean b() {
		return token.isSessionValid();
	}

	/** The session's open id. */
	public String c() {
		return token.getOpenId();
	}

	/** The session token. */
	public QQToken d() {
		return token;
	}

	/** Asks the user to log in with QQ; answered as cancelled (not signed in). */
	public void login(Activity activity, String scope, final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// QQ would open its client or a web login and answer onComplete; here the login is
				// always cancelled.
				listener.onCancel();
			}
		});
	}

	/** Shares to Qzone; answered as failed (no QQ client). */
	public void shareToQzone(Activity activity, Bundle params, final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError(new UiError(-1, "no QQ client", null));
			}
		});
	}
}
