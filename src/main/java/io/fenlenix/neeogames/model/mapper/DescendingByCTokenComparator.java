/*
 * Sorts display ReceivedKeyModel items by createdAt, largest value first. The raw compare casts
 * both arguments to that type and delegates to compareByC, so other element types throw
 * ClassCastException.
 */
package io.fenlenix.neeogames.model.mapper;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class DescendingByCTokenComparator implements Comparator {
    DescendingByCTokenComparator() {}

    // newest first
    public int compareByC(io.fenlenix.neeogames.model.domain.display.ReceivedKeyModel o1, io.fenlenix.neeogames.model.domain.display.ReceivedKeyModel o2) {
        Intrinsics.checkParameterIsNotNull(o1, "o1");
        Intrinsics.checkParameterIsNotNull(o2, "o2");
        long second = o2.getCreatedAt();
        long first = o1.getCreatedAt();
        // Returns -1 when the first argument is larger, 0 when equal, 1 otherwise; for 900 and 400
        // the result is -1.
        return second < first ? -1 : (second == first ? 0 : 1);
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareByC((io.fenlenix.neeogames.model.domain.display.ReceivedKeyModel) o, (io.fenlenix.neeogames.model.domain.display.ReceivedKeyModel) o1);
    }
}
