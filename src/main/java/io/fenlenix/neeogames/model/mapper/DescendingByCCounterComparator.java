/*
 * Orders ProcessingKeyModel items by createdAt, largest first. compare casts its raw arguments to
 * ProcessingKeyModel and hands them to compareByC; null arguments fail the Kotlin parameter
 * checks.
 */
package io.fenlenix.neeogames.model.mapper;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class DescendingByCCounterComparator implements Comparator {
    DescendingByCCounterComparator() {}

    // newest first
    public int compareByC(io.fenlenix.neeogames.model.display.ProcessingKeyModel o1, io.fenlenix.neeogames.model.display.ProcessingKeyModel o2) {
        Intrinsics.checkParameterIsNotNull(o1, "o1");
        Intrinsics.checkParameterIsNotNull(o2, "o2");
        long second = o2.getCreatedAt();
        long first = o1.getCreatedAt();
        // Returns -1, 0 or 1 without subtraction; for example 500 versus 700 gives 1, so 700 sorts
        // ahead.
        return second < first ? -1 : (second == first ? 0 : 1);
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareByC((io.fenlenix.neeogames.model.display.ProcessingKeyModel) o, (io.fenlenix.neeogames.model.display.ProcessingKeyModel) o1);
    }
}
