/*
 * Keeps interval ticks, counted in seconds, while tick × 1000 stays below remainingMillis; with
 * 2500 ms, ticks 0, 1 and 2 pass (0, 1000 and 2000 ms) and tick 3 onward is dropped.
 */
package io.fenlenix.neeogames.model.interactor;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

final class RemainTimeFilter<T> implements Predicate<Long>
{

    RemainTimeFilter(long remainingMillis)
    {
        this.remainingMillis = remainingMillis;
    }

    @Override
    public final boolean test(final Long it)
    {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return it * 1000L < remainingMillis;
    }

    final long remainingMillis;
}
