/*
 * Turns a tick count in seconds into the milliseconds still left, remainingMillis − tick × 1000;
 * with 2500 ms, the kept ticks 0, 1 and 2 become 2500, 1500 and 500.
 */
package io.fenlenix.neeogames.model.interactor;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

final class RemainTimeMapper implements Function<Long, Long>
{

    RemainTimeMapper(long remainingMillis)
    {
        this.remainingMillis = remainingMillis;
    }

    @Override
    public final Long apply(final Long it)
    {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return remainingMillis - it * 1000L;
    }

    final long remainingMillis;
}
