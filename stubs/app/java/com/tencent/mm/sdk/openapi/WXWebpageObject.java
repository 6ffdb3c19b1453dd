// Stand-in for the WeChat SDK's WXWebpageObject (com.tencent.mm.sdk.openapi), which no Maven
// registry serves.
package com.tencent.mm.sdk.openapi;

/** A shared web page. */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
