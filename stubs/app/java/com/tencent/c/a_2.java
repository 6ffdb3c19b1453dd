// Stand-in for the Tencent Weibo API of the QQ SDK (com.tencent.c.a_2), which no Maven registry
// serves.
package com.tencent.c;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/** Posts to Tencent Weibo. There is no Tencent Weibo service here, so every post fails. */
public class a_2 {
	public a_2(Context context, QQToken token) {
	}

	/** Posts a text; the listener hears the failure on the main thread. */
	public void a(String content, final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError(new UiError(-1, "no Tencent Weibo service", null));
			}
		});
	}
}
