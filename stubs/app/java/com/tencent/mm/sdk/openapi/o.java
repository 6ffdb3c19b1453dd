// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi.o), which no Maven
// registry serves.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Makes the link to the WeChat client. WeChat is never installed here, so the link reports no
 * client, and nothing can be registered or sent.
 */
public class o {
	public static e a(Context context, String appId, boolean checkSignature) {
		return new e() {
			@Override
			public boolean a() {
				return false;
			}

			@Override
			public boolean b() {
				return false;
			}

			@Override
			public int c() {
				return 0;
			}

			@Override
			public boolean a(String appId) {
				return false;
			}

			@Override
			public boolean a(k req) {
				return false;
			}

			@Override
			public boolean a(h req) {
				return false;
			}
		};
	}
}
