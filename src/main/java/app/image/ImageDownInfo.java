/*
 * Holds a serializable image request: its url, width, height and size type. resolveUrl rewrites
 * the url in place so it carries the suffix for that type.
 */
package app.image;

import java.io.Serializable;

public final class ImageDownInfo implements Serializable {
	public int height;
	public int type;
	public String url;
	public int width;

	public ImageDownInfo(String url, int width, int height, int type) {
		this.url = url;
		this.width = width;
		this.height = height;
		this.type = type;
	}

	public final void resolveUrl() {
		this.url = ImageSizeUtil.getSizedUrl(this.url, this.type);
	}

	public final String toString() {
		return "ImageDownInfo [url=" + this.url + ", width=" + this.width + ", height=" + this.height + ", type=" + this.type + "]";
	}
}
