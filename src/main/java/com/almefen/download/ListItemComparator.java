/*
 * Orders ListenItem objects by listenTime, largest first, so for times 9 and 5 the item with 9
 * comes first and equal times compare as 0; the holder is only stored.
 */
package com.almefen.download;

import java.util.Comparator;

import voice.entity.ListenItem;

final class ListItemComparator implements Comparator {
    final ChorusListHolder owner;

    ListItemComparator(ChorusListHolder holder) {
        owner = holder;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        ListenItem item1 = (ListenItem) o1;
        ListenItem item2 = (ListenItem) o2;

        if (item1.listenTime < item2
                .listenTime)
            return 1;
        if (item1.listenTime > item2.listenTime)
            return -1;
        return 0;
    }
}
