// Stand-in for the WeChat SDK's SendMessageToWX.Req (com.tencent.mm.sdk.openapi.k), which no Maven
// registry serves.
package com.tencent.mm.sdk.openapi;

/** A share request: transaction id, message and scene (0 chat, 1 timeline). */
public class k {
	public String a;
	public WXMediaMessage b;
	public int c;
}
