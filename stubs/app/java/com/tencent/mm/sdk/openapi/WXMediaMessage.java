// Stand-in for the WeChat SDK's WXMediaMessage (com.tencent.mm.sdk.openapi), which no Maven
// registry serves.
package com.tencent.mm.sdk.openapi;

/** A message to share: title, description, thumbnail and the shared object. */
public class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	/** What a message shares: a web page or a piece of music. */
	public interface IMediaObject {
	}
}
