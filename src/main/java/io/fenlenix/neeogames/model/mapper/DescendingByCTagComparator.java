/*
 * Sorts display PurchasedKeyModel items by createdAt, largest value first. The raw compare casts
 * both arguments and forwards them to compareByC, so mixing in another element type throws
 * ClassCastException.
 */
package io.fenlenix.neeogames.model.mapper;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class DescendingByCTagComparator implements Comparator {
    DescendingByCTagComparator() {}

    // newest first
    public int compareByC(io.fenlenix.neeogames.model.domain.display.PurchasedKeyModel o1, io.fenlenix.neeogames.model.domain.display.PurchasedKeyModel o2) {
        Intrinsics.checkParameterIsNotNull(o1, "o1");
        Intrinsics.checkParameterIsNotNull(o2, "o2");
        long second = o2.getCreatedAt();
        long first = o1.getCreatedAt();
        // Explicit comparisons rather than a subtraction keep the result correct for any two
        // longs; equal timestamps give 0.
        return second < first ? -1 : (second == first ? 0 : 1);
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareByC((io.fenlenix.neeogames.model.domain.display.PurchasedKeyModel) o, (io.fenlenix.neeogames.model.domain.display.PurchasedKeyModel) o1);
    }
}
