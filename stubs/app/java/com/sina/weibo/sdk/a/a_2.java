// Stand-in for the Sina Weibo SDK's AuthInfo (com.sina.weibo.sdk.a.a_2), which no Maven registry
// serves.
package com.sina.weibo.sdk.a;

import android.content.Context;

/** The app key, redirect address and scope that a Weibo authorization asks for; unused here. */
public class a_2 {
	public a_2(Context context, String appKey, String redirectUrl, String scope) {
	}
}
