/*
 * Orders DisplaySentKeyModel items by createdAt, largest first. compare casts its raw arguments
 * and delegates to compareByC; nulls are rejected by the parameter checks before any field is
 * read.
 */
package io.fenlenix.neeogames.model.mapper;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class DescendingByCTagItemComparator implements Comparator {
    DescendingByCTagItemComparator() {}

    // newest first
    public int compareByC(io.fenlenix.neeogames.model.display.DisplaySentKeyModel o1, io.fenlenix.neeogames.model.display.DisplaySentKeyModel o2) {
        Intrinsics.checkParameterIsNotNull(o1, "o1");
        Intrinsics.checkParameterIsNotNull(o2, "o2");
        long second = o2.getCreatedAt();
        long first = o1.getCreatedAt();
        // createdAt 10 against 30 returns 1, placing 30 first; no subtraction is involved, so
        // extreme values cannot overflow.
        return second < first ? -1 : (second == first ? 0 : 1);
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareByC((io.fenlenix.neeogames.model.display.DisplaySentKeyModel) o, (io.fenlenix.neeogames.model.display.DisplaySentKeyModel) o1);
    }
}
