// Stand-in for the WeChat SDK's WXMusicObject (com.tencent.mm.sdk.openapi), which no Maven
// registry serves.
package com.tencent.mm.sdk.openapi;

/** A shared piece of music: its page and its audio address. */
public class WXMusicObject implements WXMediaMessage.IMediaObject {
	public String musicUrl;
	public String musicDataUrl;
}
