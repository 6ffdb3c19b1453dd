/*
 * Process-wide image loader that resolves a URL through three tiers: a memory LRU of decoded
 * bitmaps, a file in cacheDir named by the URL's MD5, and a network download through
 * ImageDownloadTask. loadImage tries the first two at once through displayRequest. On a miss it
 * stores the target view and request in shared fields and starts a download, whose completion
 * message makes ImageHandler call displayRequest again. Because imageView, pendingRequest and
 * placeholderResId are single fields, a newer loadImage miss replaces the target of an older
 * pending retry. getInstance must run first, since it sets the context, cache directory and memory
 * cache.
 */
package app.image;

import com.mobile.ktv.chang.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import voice.global.LogUtils;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

public final class ImageManager {

	private String logTag = ImageManager.class.getSimpleName();

	/**
	 * Created eagerly; getInstance fills it in on first use.
	 */
	private static ImageManager instance = new ImageManager();

	/**
	 * Keys are full URLs for network images, or resource ids as decimal strings for local
	 * resources.
	 */
	private LruCache<String, Bitmap> memoryCache;

	/**
	 * Filled by createRequest and drained by startDownloads.
	 */
	private ArrayList<ImageDownInfo> requests = new ArrayList<ImageDownInfo>();

	/**
	 * Target and request of the single pending network load, read by ImageHandler on retryWhat.
	 */
	ImageView imageView;
	ImageDownInfo pendingRequest;

	/**
	 * One-shot listener: sendResult posts to it once, then clears it.
	 */
	Handler callbackHandler;

	String photoDir = "";
	String cacheDir = "";
	/**
	 * Prefix for URLs that do not start with http; empty until setBaseUrl.
	 */
	String baseUrl = "";

	private boolean initialized = false;
	// Keys of the images currently being downloaded, concatenated
	private String downloading = "";
	
	/**
	 * Guards downloading, for the static add and remove methods and for loadFromFile.
	 */
	private Object downloadLock = new Object();

	int pendingSize = 0;
	int placeholderResId = R.drawable.ic_loading_android_pic_place_holder;

	int retryWhat = 4;
	/**
	 * Created during static initialisation, so it binds to the Looper of the thread that first
	 * loads this class; that thread must have a Looper.
	 */
	Handler retryHandler = new ImageHandler(this);

	private Context context;
	private Resources resources;

	/**
	 * RGB_565 uses 2 bytes per pixel, half of ARGB_8888; decodeStream returns null if the resource
	 * cannot be decoded.
	 */
	private static Bitmap loadRawBitmap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is, null, opt);
	}

	/**
	 * Initialises only once, but every call replaces context and resources with the caller's, so
	 * the latest Context is the one held.
	 */
	public static ImageManager getInstance(Context context) {
		if (!instance.initialized) {
			instance.context = context;
			instance.photoDir = "/photo/";
			instance.cacheDir = ImageFileUtil.getCacheDir(instance.context,
					instance.photoDir);

			// e.g. a 64 MB heap limit gives 65536 KB, and a cacheSize of 16384 KB, matching the KB
			// weights in BitmapLruCache.
			int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
			int cacheSize = maxMemory / 4;
			LogUtils.logDebug(instance.logTag, "cacheSize: " + cacheSize);

			synchronized (instance) {
				instance.memoryCache = new BitmapLruCache(instance, cacheSize);
			}

			ToolUtil.isSamsungDevice();

			instance.initialized = true;
		} else {
			instance.context = context;
		}
		instance.resources = instance.context.getResources();
		return instance;
	}


	/**
	 * The handler is cleared even when bitmap is null, so a null result drops the listener without
	 * a message.
	 */
	private void sendResult(Bitmap bitmap) {
		if (this.callbackHandler != null) {
			if (bitmap != null) {
				this.callbackHandler.sendMessage(this.callbackHandler
						.obtainMessage(20303,
								bitmap));
			}
			this.callbackHandler = null;
		}
	}

	/**
	 * An existing entry for the key is left in place until evicted.
	 */
	private void putMemCache(String key, Bitmap bitmap) {
		if (getMemCache(key) == null) {
			synchronized (this) {
				this.memoryCache.put(key, bitmap);
			}
		}
	}

	/**
	 * A disk hit is copied into memory under downInfo.url, which loadFromFile may already have
	 * prefixed with baseUrl.
	 */
	private Bitmap loadBitmap(ImageDownInfo downInfo) {
		Bitmap b;

		b = this.getMemCache(downInfo.url);
		LogUtils.logVerbose(this.logTag, "getBitmapFromMemCache b: " + b);

		if (b == null) {
			b = loadFromFile(downInfo);
			LogUtils.logVerbose(this.logTag, "getImageFromFile b: " + b);
			if (b != null) {
				putMemCache(downInfo.url, b);
			}
		}
		return b;
	}

	/**
	 * Hands a copy of the queue to ImageItemDownloadTask, so clearing the queue does not affect
	 * the running task; the queue is cleared even if starting the task threw.
	 */
	private void startDownloads(int size, Handler handler, int whatValue) {
		ImageItemDownloadTask asyncTask;
		LogUtils.logVerbose(this.logTag,
				"startDownloads downs.size(): " + requests.size());
		if (!this.requests.isEmpty() && (this.requests.size() > 0)) {
			try {
				List items = new ArrayList<ImageDownInfo>();
				items.addAll(this.requests);
				asyncTask = new ImageItemDownloadTask(handler, items,
						this.cacheDir, size, whatValue);
				asyncTask.execute();
			} catch (Exception e) {
				LogUtils.logException(e);
			}
			if (!this.requests.isEmpty()) {
				this.requests.clear();
			}
		}
	}

	/**
	 * A zero placeholder is rejected, while a negative one passes and keeps the previous
	 * placeholderResId.
	 */
	private void loadImage(ImageView imageView, String url,
			int sizeType, int placeholder) {
		if ((imageView == null) || TextUtils.isEmpty(url) || (sizeType < 0)
				|| (placeholder == 0))
			return;

		url = ImageSizeUtil.getSizedUrl(url, sizeType).trim();
		boolean displayed;
		this.pendingRequest = new ImageDownInfo(url, 0, 0, sizeType);
		// Placeholder 0 means nothing is drawn on a miss here; only the retry through ImageHandler
		// draws placeholderResId.
		displayed = displayRequest(imageView, this.pendingRequest, 0, false);

		if (!displayed) {
			this.imageView = imageView;
			this.pendingSize = sizeType;
			if (placeholder > 0) {
				this.placeholderResId = placeholder;
			}

			int whatValue = this.retryWhat;
			Handler handler = this.retryHandler;

			if (!TextUtils.isEmpty(url)) {
				// Case-insensitive check: any URL beginning with http in any case counts as
				// absolute.
				if (!url.toLowerCase().startsWith("http")) {
					url = this.baseUrl + url;
				}

				url = ImageSizeUtil.getSizedUrl(url, sizeType).trim();

				if (!TextUtils.isEmpty(url)) {
					new ImageDownloadTask(handler, url, this.cacheDir, whatValue)
							.execute();
				}
			}
		}
	}

	/**
	 * Membership is a substring test on the concatenated string; a key already contained is not
	 * appended again.
	 */
	public static void addDownloading(String key) {
		LogUtils.logDebug("imagecache", "addDowning key: " + key);
		synchronized (instance.downloadLock) {
			if (!instance.downloading.contains(key)) {
				instance.downloading += key;
			} else {
				LogUtils.logDebug("imagecache",
						"addDowning instance.downing.contains(key).");
				return;
			}
		}
		LogUtils.logDebug("imagecache", "addDowning downing: "
				+ instance.downloading);
	}

	/**
	 * replace removes every occurrence of key; a key that is absent changes nothing.
	 */
	public static void removeDownloading(String key) {
		LogUtils.logDebug("imagecache", "removeDowning key: " + key);
		synchronized (instance.downloadLock) {
			if (instance.downloading.contains(key)) {
				instance.downloading = instance.downloading.replace(key, "");
				LogUtils.logDebug("imagecache", "removeDowning replace ");
			}
		}
		LogUtils.logDebug("imagecache", "removeDowning downing: "
				+ instance.downloading);
	}

	/**
	 * A null or empty key returns null without touching the cache; reads take the same instance
	 * lock as putMemCache.
	 */
	private Bitmap getMemCache(String key) {
		Bitmap bitmap = null;
		synchronized (this) {
			if (!TextUtils.isEmpty(key)) {
				bitmap = this.memoryCache.get(key);
			}
		}
		return bitmap;
	}

	

	/**
	 * Returns null when the file is absent, is still marked as downloading, or fails to decode. It
	 * also rewrites info.url in place by prefixing baseUrl, which the caller then sees.
	 */
	public final Bitmap loadFromFile(ImageDownInfo info) {
		Bitmap bitmap = null;
		if ((info == null) || TextUtils.isEmpty(info.url))
			return null;

		LogUtils.logInfo(this.logTag, "url-->" + info.url);

		if (!info.url.toLowerCase().startsWith("http")) {
			info.url = this.baseUrl + info.url;
		}

		String filePath = this.cacheDir + ToolUtil.md5(info.url);
		File file = new File(filePath);

		if (file.exists()) {
			try {
				LogUtils.logDebug(this.logTag, "getImageFromFile downing: "
						+ instance.downloading);
				synchronized (instance.downloadLock) {
					if (instance.downloading.contains(info.url)) {
						return null;
					}
				}
				
				BitmapFactory.Options opt = new BitmapFactory.Options();

				int inSampleSize = 1;

				// With no known type or width, the image decodes at half size; otherwise only the
				// bounds are read first, and the target is the smaller of info.width and
				// ImageSizeUtil's height for the type.
				if ((info.type < 0) || (info.width <= 0)) {
					inSampleSize = 2;
				} else {

					opt.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(filePath, opt);

					if (info != null) {
						int h = ImageSizeUtil.getHeight(info.type);
						int v = info.width > 0 && info.width < h ? info.width
								: h;
						if (v > 0) {
							// e.g. outWidth 800 and v 200 give 4; outWidth 150 gives round(0.75) =
							// 1; BitmapFactory treats values below 1 as 1.
							inSampleSize = Math.round((float) opt.outWidth / v);
						}
					}
				}

				opt.inSampleSize = inSampleSize;
				LogUtils.logVerbose(this.logTag, "图片取样值：" + opt.inSampleSize);

				opt.inJustDecodeBounds = false;
				opt.inPreferredConfig = Bitmap.Config.RGB_565;
				opt.inPurgeable = true;
				opt.inInputShareable = true;
				bitmap = BitmapFactory.decodeFile(filePath, opt);
			} catch (Exception e) {
				LogUtils.logException(e);
			} catch (OutOfMemoryError e) {
				LogUtils.logOutOfMemory(e);
			}
		}
		return bitmap;
	}

	/**
	 * Builds an absolute request, sized unless sizeType is negative, with both size arguments
	 * taken from ImageSizeUtil.getWidth, and queues it for the next preload. Returns null for an
	 * empty URL.
	 */
	public final ImageDownInfo createRequest(String url, int sizeType) {
		if (!TextUtils.isEmpty(url)) {
			if (!url.toLowerCase().startsWith("http")) {
				url = this.baseUrl + url;
			}
			if (sizeType >= 0) {
				url = ImageSizeUtil.getSizedUrl(url, sizeType).trim();
			}
			if (!TextUtils.isEmpty(url)) {
				int widthValue = ImageSizeUtil.getWidth(sizeType);
				ImageDownInfo downInfo = new ImageDownInfo(url, widthValue,
						widthValue, sizeType);
				this.requests.add(downInfo);
				return downInfo;
			}
		}
		return null;
	}

	/**
	 * Starts the queued batch with message code 3.
	 */
	public final void preload(int size, Handler handler) {
		String str = this.photoDir;
		startDownloads(size, handler, 3);
	}

	public final void preloadWithCount(int size, Handler handler, int value) {
		String str = this.photoDir;
		startDownloads(size, handler, value);
	}

	/**
	 * Caches the decoded resource under its id string so later calls reuse the bitmap; if decoding
	 * yields null, the framework loads the resource itself and nothing is cached.
	 */
	public final void setBackgroundRes(View view, int resId) {
		if (view == null || resId <= 0) {
			return;
		}
		try {
			Bitmap bitmap = this.getMemCache(String.valueOf(resId));
			if (bitmap != null) {
				Drawable d = new BitmapDrawable(bitmap);
				view.setBackgroundDrawable(d);
			} else {
				bitmap = loadRawBitmap(this.context, resId);
				if (bitmap != null) {
					Drawable d = new BitmapDrawable(bitmap);
					view.setBackgroundDrawable(d);
					this.putMemCache(String.valueOf(resId), bitmap);
				} else {
					view.setBackgroundResource(resId);
				}
			}
		} catch (OutOfMemoryError e) {
			ToastUtil.showDefaultToast(this.context);
		}
	}

	/**
	 * Same memory-cache pattern as setBackgroundRes, for an ImageSwitcher.
	 */
	public final void setSwitcherRes(ImageSwitcher imageSwitcher, int resId) {
		if (imageSwitcher == null || resId <= 0) {
			return;
		}
		try {
			Bitmap bitmap = this.getMemCache(String.valueOf(resId));
			if (bitmap != null) {
				Drawable d = new BitmapDrawable(bitmap);
				imageSwitcher.setImageDrawable(d);
			} else {
				bitmap = loadRawBitmap(this.context, resId);
				if (bitmap != null) {
					Drawable d = new BitmapDrawable(bitmap);
					imageSwitcher.setImageDrawable(d);
					this.putMemCache(String.valueOf(resId), bitmap);
				} else {
					imageSwitcher.setImageResource(resId);
				}
			}
		} catch (OutOfMemoryError e) {
			ToastUtil.showDefaultToast(this.context);
		}
	}

	public final void setDefaultImage(ImageView imageView) {
		if (imageView == null) {
			return;
		}
		try {
			// The default photo is kept under this literal key in the same cache as URL and
			// resource entries.
			Bitmap bitmap = this.getMemCache("2130837698");
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				bitmap = loadRawBitmap(this.context, R.drawable.ic_default_photo);
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
					this.putMemCache("2130837698", bitmap);
				} else {
					imageView.setImageResource(R.drawable.ic_default_photo);
				}
			}
		} catch (OutOfMemoryError e) {
			ToastUtil.showDefaultToast(this.context);
		}
	}

	/**
	 * Same memory-cache pattern as setBackgroundRes, for an ImageView.
	 */
	public final void setImageRes(ImageView imageView, int resId) {
		if (imageView == null || resId <= 0) {
			return;
		}
		try {
			Bitmap bitmap = this.getMemCache(String.valueOf(resId));
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				bitmap = loadRawBitmap(this.context, resId);
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
					this.putMemCache(String.valueOf(resId), bitmap);
				} else {
					imageView.setImageResource(resId);
				}
			}
		} catch (OutOfMemoryError e) {
			ToastUtil.showDefaultToast(this.context);
		}
	}

	public final void displayImage(ImageView imageView, String url) {
		this.displayImageWithPlaceholder(imageView, url, 0,
				R.drawable.ic_loading_android_pic_place_holder);
	}

	/**
	 * Looks up memory and disk only, with no download, and shows the mini placeholder on a miss.
	 * The http check here is case-sensitive, unlike in loadImage, and getBitmap then applies
	 * getSizedUrl with type 0 as well.
	 */
	public final void displayImageSized(
			ImageView imageView, String url, int sizeType) {
		boolean displayed = false;
		if ((imageView == null)) {
			return;
		}
		try {
			if (!TextUtils.isEmpty(url)) {
				if (!url.startsWith("http")) {
					url = this.baseUrl + url;
				}

				if (sizeType >= 0) {
					url = ImageSizeUtil.getSizedUrl(url, sizeType).trim();
				}

				Bitmap bitmap = this.getBitmap(url, 0);

				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
					displayed = true;
				}
			}

			if (!displayed) {
				setImageResOrDefault(imageView,
						R.drawable.ic_loading_android_pic_boy_full_mini);
			}
		} catch (OutOfMemoryError e) {
			ToastUtil.showDefaultToast(this.context);
		}
	}

	public final void displayImageWithPlaceholder(ImageView imageView,
			String url, int sizeType, int placeholder) {
		this.loadImage(imageView, url, sizeType, placeholder);
	}

	/**
	 * The handler stays set until some displayRequest shows a bitmap. On a retry miss it receives
	 * the decoded placeholder, and a call that loadImage rejects leaves it set for the next load.
	 */
	public final void displayImageWithCallback(ImageView imageView,
			String url, Handler handler) {
		this.callbackHandler = handler;
		this.loadImage(imageView, url, 0,
				R.drawable.ic_loading_android_pic_place_holder);
	}

	public final void setBaseUrl(String url) {
		this.baseUrl = url;
	}

	/**
	 * Returns true only when the request's bitmap came from memory or disk. On a miss with a
	 * positive placeholder, useResDefault picks setImageResOrDefault; otherwise the placeholder is
	 * decoded raw and also passed to sendResult. pendingRequest.url may be prefixed with baseUrl
	 * in place.
	 */
	public final boolean displayRequest(ImageView imageView,
			ImageDownInfo pendingRequest, int placeholder,
			boolean useResDefault) {
		if ((imageView == null)
				|| pendingRequest == null)
			return false;
		boolean displayed = false;
		try {
			if (!TextUtils.isEmpty(pendingRequest.url)) {
				if (!pendingRequest.url.startsWith("http")) {
					pendingRequest.url = this.baseUrl + pendingRequest.url;
				}

				Bitmap bitmap = loadBitmap(pendingRequest);

				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
					sendResult(bitmap);

					displayed = true;
				}
			}

			if (!displayed) {
				if (placeholder > 0) {
					if (useResDefault) {
						setImageResOrDefault(imageView, placeholder);
					} else {
						Bitmap bitmap = loadRawBitmap(this.context,
								placeholder);
						imageView.setImageBitmap(bitmap);
						sendResult(bitmap);
					}
				}
			}

		} catch (OutOfMemoryError e) {
			ToastUtil.showDefaultToast(this.context);
		}
		return displayed;
	}

	/**
	 * Lookup only, with no download; a negative sizeType leaves the URL as given.
	 */
	public final Bitmap getBitmap(String url, int sizeType) {
		Bitmap b = null;

		if (!TextUtils.isEmpty(url)) {
			if (sizeType >= 0) {
				url = ImageSizeUtil.getSizedUrl(url, sizeType).trim();
			}
			b = loadBitmap(new ImageDownInfo(url, 0, 0, sizeType));
		}
		return b;
	}

	public final void setBackgroundResOrDefault(View view, int resId) {
		if (view == null || resId <= 0 || this.resources == null)
			return;

		// Without the ToolUtil flag the framework drawable is used directly; with it, the bitmap
		// goes through setBackgroundRes and the memory cache.
		if (!ToolUtil.isSamsung) {
			view.setBackgroundDrawable(this.resources.getDrawable(resId));
		} else {
			setBackgroundRes(view, resId);
		}
	}

	public final void setPlaceholder(ImageView imageView) {
		if (imageView == null || this.resources == null)
			return;

		if (!ToolUtil.isSamsung) {
			imageView.setImageDrawable(this.resources
					.getDrawable(R.drawable.ic_loading_android_pic_place_holder));
		} else {
			setImageRes(
					imageView,
					R.drawable.ic_loading_android_pic_place_holder);
		}

	}

	public final void setImageResOrDefault(ImageView imageView, int resId) {
		if (imageView == null || resId <= 0 || this.resources == null)
			return;

		if (!ToolUtil.isSamsung) {
			imageView.setImageDrawable(this.resources.getDrawable(resId));
		} else {
			setImageRes(imageView, resId);
		}
	}

	/**
	 * Looks up memory and disk only; a miss shows the standard loading placeholder and starts no
	 * download.
	 */
	public final void loadImageFromUrl(
			ImageView imageView, String url) {
		boolean displayed = false;
		if (imageView == null ) {
			return;
		}
		try {
			if (!TextUtils.isEmpty(url)) {

				if (!url.startsWith("http")) {
					url = this.baseUrl + url;
				}

				Bitmap bitmap = this.getBitmap(url, 0);

				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
					displayed = true;
				}
			}

			if (!displayed) {
				setImageResOrDefault(imageView,
						R.drawable.ic_loading_android_pic_place_holder);
			}
		} catch (OutOfMemoryError e) {
			ToastUtil.showDefaultToast(this.context);
		}

	}

	/**
	 * Checks the URL exactly as given, with no baseUrl or sizing. Files over 100 bytes count, a
	 * lower bar than ImageDownloadTask's 1000.
	 */
	public final boolean isCached(String url) {
		boolean cached = false;
		if (!TextUtils.isEmpty(url)) {
			String path = this.cacheDir + ToolUtil.md5(url);
			File file = new File(path);
			if (file.exists() && file.length() > 100) {
				cached = true;
			}
		}
		return cached;
	}
	
	public final void showImage(ImageView imageView, String url) {
		loadImageFromUrl(imageView, url);
	}
}
