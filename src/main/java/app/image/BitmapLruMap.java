package app.image;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class BitmapLruMap extends LinkedHashMap<String, Bitmap> {
	final BitmapCache cache;

	BitmapLruMap(BitmapCache cache) {
		// Access order true makes iteration least-recently-used first, which removeEldestEntry
		// relies on.
		super(5, 0.75F, true);
		this.cache = cache;
	}

	// Entries pushed out of the memory cache move to the soft-reference cache.
	protected final boolean removeEldestEntry(Map.Entry<String, Bitmap> entry) {
		boolean evict = false;
		// Holds at most 10 bitmaps; the 11th insert evicts the eldest to soft references, which
		// the GC may clear.
		if (size() > 10) {
			this.cache.softCache.put(entry.getKey(), new SoftReference(entry.getValue()));
			evict = true;
		}
		return evict;
	}
}
