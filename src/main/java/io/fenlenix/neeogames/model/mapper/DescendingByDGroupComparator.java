/*
 * Sorts display OutdatedKeyModel items by createdAt, largest value first. The raw compare casts
 * both arguments and delegates to compareByD, so other element types throw ClassCastException.
 */
package io.fenlenix.neeogames.model.mapper;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class DescendingByDGroupComparator implements Comparator {
    DescendingByDGroupComparator() {}

    // newest first
    public int compareByD(io.fenlenix.neeogames.model.domain.display.OutdatedKeyModel o1, io.fenlenix.neeogames.model.domain.display.OutdatedKeyModel o2) {
        Intrinsics.checkParameterIsNotNull(o1, "o1");
        Intrinsics.checkParameterIsNotNull(o2, "o2");
        long second = o2.getCreatedAt();
        long first = o1.getCreatedAt();
        // Explicit comparisons avoid overflow; createdAt 50 against 80 returns 1, so 80 is placed
        // ahead of 50.
        return second < first ? -1 : (second == first ? 0 : 1);
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareByD((io.fenlenix.neeogames.model.domain.display.OutdatedKeyModel) o, (io.fenlenix.neeogames.model.domain.display.OutdatedKeyModel) o1);
    }
}
