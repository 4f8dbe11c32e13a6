/*
 * Sorts DisplaySoldKeyModel items by createdAt, largest value first. The raw compare casts both
 * arguments and delegates to compareByC, so an element of any other type throws
 * ClassCastException.
 */
package io.fenlenix.neeogames.model.mapper;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class DescendingByCAchievementComparator implements Comparator {
    DescendingByCAchievementComparator() {}

    // newest first
    public int compareByC(io.fenlenix.neeogames.model.display.DisplaySoldKeyModel o1, io.fenlenix.neeogames.model.display.DisplaySoldKeyModel o2) {
        Intrinsics.checkParameterIsNotNull(o1, "o1");
        Intrinsics.checkParameterIsNotNull(o2, "o2");
        long second = o2.getCreatedAt();
        long first = o1.getCreatedAt();
        // Compares explicitly instead of subtracting the longs, so no overflow occurs; createdAt
        // 200 against 100 returns -1, which puts 200 first.
        return second < first ? -1 : (second == first ? 0 : 1);
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareByC((io.fenlenix.neeogames.model.display.DisplaySoldKeyModel) o, (io.fenlenix.neeogames.model.display.DisplaySoldKeyModel) o1);
    }
}
