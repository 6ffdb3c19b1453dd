// Stand-in for the Sina Weibo SDK's status (share) API (com.sina.weibo.sdk.c.d), which no Maven
// registry serves.
package com.sina.weibo.sdk.c;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.a.b_2;
import com.sina.weibo.sdk.b.c_2;
import com.sina.weibo.sdk.net.g;

/** Posts Weibo statuses. There is no Weibo service here, so every post fails. */
public class d {
	public d(Context context, String appKey, b_2 accessToken) {
	}

	/** Posts a text status; the listener hears the failure on the main thread. */
	public void a(String content, final g listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Weibo would post the status and answer with its response text.
				listener.a(new c_2("no Weibo service"));
			}
		});
	}
}
