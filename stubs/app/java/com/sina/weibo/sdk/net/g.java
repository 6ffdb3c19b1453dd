// Stand-in for the Sina Weibo SDK's RequestListener (com.sina.weibo.sdk.net.g), which no Maven
// registry serves.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.b.c_2;

/** Answer of a Weibo API request. */
public interface g {
	/** The request succeeded with this response text. */
	void a(String response);

	/** The request failed. */
	void a(c_2 exception);
}
