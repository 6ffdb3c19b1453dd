/*
 * Caps the bitmap cache in kilobytes: each entry weighs row bytes times height divided by 1024,
 * and null weighs zero.
 */
package app.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache<String, Bitmap> {
	final ImageManager owner;

	BitmapLruCache(ImageManager manager, int size) {
		super(size);
		this.owner = manager;
	}

	@Override
	protected final int sizeOf(String main, Bitmap bmp) {
		return bmp != null ? bmp.getRowBytes() * bmp.getHeight() / 1024 : 0;
	}
}
