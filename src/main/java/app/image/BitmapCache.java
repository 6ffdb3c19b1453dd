/*
 * Looks up a bitmap for a url in three tiers: an access-ordered in-memory map, a map of soft
 * references that BitmapLruMap fills as it evicts memory entries, and finally a file under the
 * caller's directory named by the md5 of the url. memoryCache and softCache are package-visible so
 * BitmapLruMap and ClearCacheRunnable can work on them directly.
 */
package app.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import voice.util.ToolUtil;

public final class BitmapCache {
	HashMap<String, Bitmap> memoryCache;
	ConcurrentHashMap<String, SoftReference<Bitmap>> softCache;
	private static BitmapCache instance;
	private Handler handler;
	private Runnable clearRunnable = new ClearCacheRunnable(this);
	private String diskPath;

	public BitmapCache() {
		this.memoryCache = new BitmapLruMap(this);
		this.softCache = new ConcurrentHashMap(5);
		this.handler = new Handler();
	}

	/**
	 * Holds the map's lock while reading and re-inserting a hit, so the key ends up as the most
	 * recently used entry and the last to be evicted.
	 */
	private Bitmap getFromMemory(String key) {
		Bitmap bitmap = null;
		synchronized (this.memoryCache) {
			bitmap = this.memoryCache.get(key);
			if (bitmap != null) {
				this.memoryCache.remove(key);
				this.memoryCache.put(key, bitmap);
			}
			return bitmap;
		}
	}

	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	private Bitmap loadFromDisk(String url, String cacheDir) {
		Bitmap bitmap = null;
		try {
			String md5 = ToolUtil.md5(url);
			if (new File(cacheDir + md5).exists()) {
				bitmap = EmojiParser.loadBitmap(cacheDir + md5);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only the first directory seen on a miss is remembered; later misses keep it.
		if ((bitmap == null) && (TextUtils.isEmpty(this.diskPath))) {
			this.diskPath = cacheDir;
		}
		return bitmap;
	}

	/**
	 * Tries memory, then the soft map, then disk, and returns null if all three miss.
	 */
	public final Bitmap get(String url, String cacheDir) {
		Bitmap bitmap = getFromMemory(url);
		if (bitmap == null) {
			SoftReference reference = (SoftReference) this.softCache.get(url);
			if (reference != null) {
				bitmap = (Bitmap) reference.get();
				// A cleared soft reference is removed so later lookups go straight on to disk.
				if (bitmap == null)
					this.softCache.remove(url);
			}
		}
		if (bitmap == null) {
			bitmap = loadFromDisk(url, cacheDir);
		}

		return bitmap;
	}
}
