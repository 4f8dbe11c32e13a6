/*
 * Sorts display KeyForSaleModel items by createdAt, largest value first. The raw compare casts
 * both arguments and delegates to compareByC, so an element of another type throws
 * ClassCastException.
 */
package io.fenlenix.neeogames.model.mapper;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class DescendingByDGameComparator implements Comparator {
    DescendingByDGameComparator() {}

    // newest first
    public int compareByC(io.fenlenix.neeogames.model.domain.display.KeyForSaleModel o1, io.fenlenix.neeogames.model.domain.display.KeyForSaleModel o2) {
        Intrinsics.checkParameterIsNotNull(o1, "o1");
        Intrinsics.checkParameterIsNotNull(o2, "o2");
        long second = o2.getCreatedAt();
        long first = o1.getCreatedAt();
        // No subtraction is used, so any two longs compare correctly; 300 against 300 gives 0,
        // leaving their order to the sort.
        return second < first ? -1 : (second == first ? 0 : 1);
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareByC((io.fenlenix.neeogames.model.domain.display.KeyForSaleModel) o, (io.fenlenix.neeogames.model.domain.display.KeyForSaleModel) o1);
    }
}
