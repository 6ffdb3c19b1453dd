// Stand-in for the Sina Weibo SDK's WeiboException (com.sina.weibo.sdk.b.c_2), which no Maven
// registry serves.
package com.sina.weibo.sdk.b;

/** A failed Weibo request or authorization. */
public class c_2 extends RuntimeException {
	public c_2(String message) {
		super(message);
	}
}
