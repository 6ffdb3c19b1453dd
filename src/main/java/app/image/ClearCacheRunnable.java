/*
 * Empties both the strong and soft bitmap maps of its BitmapCache when run.
 */
package app.image;

final class ClearCacheRunnable implements Runnable {
	final BitmapCache cache;

	ClearCacheRunnable(BitmapCache cache) {
		this.cache = cache;
	}

	public final void run() {
		this.cache.memoryCache.clear();
		this.cache.softCache.clear();
	}
}
