// Stand-in for the Sina Weibo SDK's SsoHandler (com.sina.weibo.sdk.a.a.a_2), which no Maven
// registry serves.
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.a.c_2;

/**
 * Weibo single sign-on. There is no Weibo client or account here, so every authorization ends as
 * cancelled: the listener hears a() on the main thread, as it would after the Weibo screen closed.
 */
public class a_2 {
	public a_2(Activity activity, com.sina.weibo.sdk.a.a_2 authInfo) {
	}

	/** Starts an authorization; it is answered as cancelled (not signed in). */
	public void a(final c_2 listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Weibo would open its client or web login; nothing opens here.
				listener.a();
			}
		});
	}

	/** Result of the Weibo screen; none is ever started here, so there is nothing to hand on. */
	public void a(int requestCode, int resultCode, Intent data) {
	}
}
