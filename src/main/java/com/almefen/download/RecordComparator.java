/*
 * Comparator used by RecordCache.listRecords to order RecordEntity objects by their time values.
 */
package com.almefen.download;

import java.util.Comparator;

import voice.entity.RecordEntity;

// Orders records with the larger time first
final class RecordComparator implements Comparator {
	final RecordCache owner;

	RecordComparator(RecordCache paramRecordCache) {
		this.owner = paramRecordCache;
	}

	public final int compare(Object paramObject1, Object paramObject2) {
		RecordEntity record1 = (RecordEntity) paramObject1;
		RecordEntity record2 = (RecordEntity) paramObject2;

		// Example: times 5 and 9 give 1 here, so the record with time 9 sorts ahead.
		if (record1.time < record2.time)
			return 1;
		if (record1.time == record2.time)
			return 0;
		return -1;
	}
}
