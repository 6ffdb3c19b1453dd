// Stand-in for the Sina Weibo SDK's WeiboAuthListener (com.sina.weibo.sdk.a.c_2), which no Maven
// registry serves.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

/** Answer of a Weibo authorization. */
public interface c_2 {
	/** The user cancelled. */
	void a();

	/** Authorized; the bundle holds uid, access_token and expires_in. */
	void a(Bundle values);

	/** The authorization failed. */
	void a(com.sina.weibo.sdk.b.c_2 exception);
}
