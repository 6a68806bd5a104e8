/*
 * Sorts ItemInfo records by ascending position, subtracting the second position from the first.
 */
package com.beldatro.client.view;

import java.util.Comparator;

final class ItemInfoComparator implements Comparator<ItemInfo>
{
    public final int compare(ItemInfo itemInfo1, ItemInfo itemInfo2) {
        return itemInfo1.position - itemInfo2.position;
    }
}
