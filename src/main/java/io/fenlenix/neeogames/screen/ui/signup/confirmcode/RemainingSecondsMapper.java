package io.fenlenix.neeogames.screen.ui.signup.confirmcode;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

// Turns the elapsed tick count into the seconds left of the countdown.
final class RemainingSecondsMapper<T, R> implements Function<Long, Long> {
    public static final RemainingSecondsMapper INSTANCE = new RemainingSecondsMapper();

    @Override
    public final Long apply(Long v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        // Uses the same 60 as take(60) in startTimer: tick 0 gives 59 and tick 59 gives 0. Change
        // both together.
        return (long)60 - v - (long)1;
    }
}
