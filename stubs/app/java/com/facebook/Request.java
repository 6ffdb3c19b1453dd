// Stand-in for the Facebook SDK's Request (com.facebook.Request), which no Maven registry serves.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

/**
 * A Graph API request. There is no Facebook service here, so a "me" request finds no user: its
 * callback hears null on the main thread.
 */
public class Request {
	private final bl callback;

	private Request(bl callback) {
		this.callback = callback;
	}

	/** A request for the session's own user. */
	public static Request a(by session, bl callback) {
		return new Request(callback);
	}

	/** Runs the request in the background. */
	public void h() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Facebook would answer with the found user or an error; this stub always answers
				// a null user.
				callback.a(null, new bx());
			}
		});
	}
}
