/*
 * Sorts display AchievedKeyModel items by createdAt, largest value first. The raw compare casts
 * both arguments and delegates to compareByD, so any other element type throws ClassCastException.
 */
package io.fenlenix.neeogames.model.mapper;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class DescendingByDAppKeyComparator implements Comparator {
    DescendingByDAppKeyComparator() {}

    // newest first
    public int compareByD(io.fenlenix.neeogames.model.domain.display.AchievedKeyModel o1, io.fenlenix.neeogames.model.domain.display.AchievedKeyModel o2) {
        Intrinsics.checkParameterIsNotNull(o1, "o1");
        Intrinsics.checkParameterIsNotNull(o2, "o2");
        long second = o2.getCreatedAt();
        long first = o1.getCreatedAt();
        // Explicit comparisons avoid long subtraction overflow; createdAt 0, used when no
        // timestamp exists, sorts after any positive value.
        return second < first ? -1 : (second == first ? 0 : 1);
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareByD((io.fenlenix.neeogames.model.domain.display.AchievedKeyModel) o, (io.fenlenix.neeogames.model.domain.display.AchievedKeyModel) o1);
    }
}
