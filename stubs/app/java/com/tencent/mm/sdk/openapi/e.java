// Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi.e), which no Maven registry
// serves.
package com.tencent.mm.sdk.openapi;

/** The link to the WeChat client. */
public interface e {
	/** Whether WeChat is installed. */
	boolean a();

	/** Whether the installed WeChat supports the API. */
	boolean b();

	/** The API version the installed WeChat supports (0 when none). */
	int c();

	/** Registers the app with WeChat; true when it worked. */
	boolean a(String appId);

	/** Sends a share request to WeChat; true when it was handed over. */
	boolean a(k req);

	/** Sends a login request to WeChat; true when it was handed over. */
	boolean a(h req);
}
