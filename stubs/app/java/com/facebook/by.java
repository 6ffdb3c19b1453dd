// Stand-in for the Facebook SDK's Session (com.facebook.by), which no Maven registry serves.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Date;

/**
 * A Facebook session. There is no Facebook client or account here: opening a session fails as
 * cancelled (state CLOSED_LOGIN_FAILED with an ao), heard on the main thread as after the login
 * screen closed, so no session is ever opened (not signed in).
 */
public class by {
	private static by active;
	private cr state = cr.CLOSED;
	private String accessToken = "";
	private Date expirationDate = new Date(0);

	private by() {
	}

	/** The active session, or null when none was opened yet. */
	public static by i() {
		return active;
	}

	/** Makes a new active session and opens it. */
	public static by a(Activity activity, cm callback) {
		active = new by();
		active.open(callback);
		return active;
	}

	/** Opens this session for reading. */
	public void a(cj request) {
		open(request.callback);
	}

	private void open(final cm callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Facebook would show its login screen and open the session; this stub fails at
				// once as cancelled.
				state = cr.CLOSED_LOGIN_FAILED;
				callback.a(by.this, state, new ao("no Facebook client"));
			}
		});
	}

	/** Whether the session is closed. */
	public boolean a() {
		return state == cr.CLOSED_LOGIN_FAILED || state == cr.CLOSED;
	}

	/** Whether the session is open. */
	public boolean b() {
		return state == cr.OPENED;
	}

	/** Result of the login screen; none is ever started here, so nothing is handled. */
	public boolean a(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public String e() {
		return accessToken;
	}

	public Date f() {
		return expirationDate;
	}

	/** Closes the session and forgets its token. */
	public void h() {
		state = cr.CLOSED;
		accessToken = "";
		expirationDate = new Date(0);
	}
}
