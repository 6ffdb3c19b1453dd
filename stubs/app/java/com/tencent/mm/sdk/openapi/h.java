// Stand-in for the WeChat SDK's SendAuth.Req (com.tencent.mm.sdk.openapi.h), which no Maven
// registry serves.
package com.tencent.mm.sdk.openapi;

/** A login request: scope and state (the state comes back with the answer). */
public class h {
	public String b;
	public String c;
}
