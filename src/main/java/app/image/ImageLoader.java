/*
 * Gives a small front to the shared ImageManager. display and download pass requests to it, and
 * preload asks it to preload type 1. saveBitmap writes a bitmap into the manager's cache
 * directory.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;

import voice.util.ToolUtil;

public final class ImageLoader {
	Context context;
	ImageManager store;

	public ImageLoader(Context context) {
		this.context = context;
		this.store = ImageManager.getInstance(context);
	}

	public final void saveBitmap(Bitmap bitmap, String url) {
		// A relative url gets baseUrl in front and the type 1 suffix, so its md5 file name matches
		// the one used for the full sized url.
		if ((url != null) && (!url.startsWith("http"))) {
			url = ImageSizeUtil.getSizedUrl(new StringBuilder(String.valueOf(this.store.baseUrl)).append(url).toString(), 1);
		}
		if (!TextUtils.isEmpty(url)) {
			String path = new StringBuilder(String.valueOf(this.store.cacheDir)).append(ToolUtil.md5(url)).toString();
			// An existing cache file is kept and not overwritten.
			if (!new File(path).exists())
				EmojiParser.saveBitmap(bitmap, path);
		}
	}

	public final void preload(Handler handler) {
		this.store.preload(1, handler);
	}

	public final void display(ImageView imageView, String url) {
		if (imageView != null)
			this.store.showImage(imageView, url);
	}

	public final void download(String url) {
		if (!TextUtils.isEmpty(url))
			this.store.createRequest(url, 0);
	}
}
