package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.Arrays;

/**
 * The picture cache folder on disk: its path, shrunken reads of cached files, and trimming the
 * folder back under its size limit, oldest files first.
 */
public final class ImageFileUtil {

	// Bytes the cache folder may hold before the oldest files are deleted.
	static final long MAX_CACHE_BYTES = 50L * 1024 * 1024;

	private static final ImageFileUtil instance = new ImageFileUtil();

	private ImageFileUtil() {
	}

	public static ImageFileUtil getInstance() {
		return instance;
	}

	/**
	 * The cache folder for sub (see EmojiParser.getStoragePath); trims it in the background.
	 */
	public static String getCacheDir(Context context, String sub) {
		String dir = EmojiParser.getStoragePath(context, sub);
		// A new thread starts on every call, and the path is returned without waiting for the
		// trim.
		new Thread(new CacheTaskRunnable(dir)).start();
		return dir;
	}

	/**
	 * A power of two by which both sides are divided so the decoded image has at most maxPixels
	 * pixels; options must hold the image size (outWidth/outHeight).
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int maxPixels) {
		int sample = 1;
		// Example with maxPixels 10000 and 400x300: 120000, then 200x150 = 30000, then 100x75 =
		// 7500, so 4. The long keeps the product from overflowing.
		while ((long) (options.outWidth / sample) * (options.outHeight / sample) > maxPixels) {
			sample *= 2;
		}
		return sample;
	}

	/**
	 * Decodes an image file shrunk to at most 10000 pixels (a thumbnail); null when missing.
	 */
	public static Bitmap readSmallBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// First pass reads only the size; no pixels are decoded.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// A missing or undecodable file leaves no positive size.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		options.inSampleSize = computeSampleSize(options, 10000);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Deletes the oldest files in the folder until the rest fit in MAX_CACHE_BYTES.
	 */
	public final void processCachePath(String path) {
		File[] files = new File(path).listFiles();
		if (files == null) {
			return;
		}
		// Every entry counts toward total, but only plain files are deleted below.
		long total = 0;
		for (File f : files) {
			total += f.length();
		}
		// Deletion order follows FileAgeComparator.
		Arrays.sort(files, new FileAgeComparator(this));
		for (int i = 0; i < files.length && total > MAX_CACHE_BYTES; i++) {
			if (files[i].isFile()) {
				long length = files[i].length();
				// A failed delete leaves total as it was, and the loop moves on to the next file.
				if (files[i].delete()) {
					total -= length;
				}
			}
		}
	}
}
