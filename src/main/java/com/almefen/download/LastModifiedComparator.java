/*
 * Orders File objects so older files come first by lastModified. It returns 1, 0 or -1 from direct
 * comparisons, so the long timestamps are never subtracted into an int.
 */
package com.almefen.download;

import java.io.File;
import java.util.Comparator;

final class LastModifiedComparator implements Comparator {
	final SecureFileStore owner;

	LastModifiedComparator(SecureFileStore paramSecureFileStore) {
		this.owner = paramSecureFileStore;
	}

	public final int compare(Object paramObject1, Object paramObject2) {
		paramObject1 = (File) paramObject1;
		paramObject2 = (File) paramObject2;
		if (((File) paramObject1).lastModified() > ((File) paramObject2)
				.lastModified())
			return 1;
		if (((File) paramObject1).lastModified() == ((File) paramObject2)
				.lastModified())
			return 0;
		else
			return -1;
	}
}
