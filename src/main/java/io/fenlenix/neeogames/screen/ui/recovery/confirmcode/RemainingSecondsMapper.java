package io.fenlenix.neeogames.screen.ui.recovery.confirmcode;

import io.reactivex.functions.Function;

// Maps elapsed interval ticks to the seconds left in the 60-second countdown.
final class RemainingSecondsMapper<T, R> implements Function<T, R> {
    public static final RemainingSecondsMapper INSTANCE = new RemainingSecondsMapper();

    RemainingSecondsMapper() {
    }

    /**
     * For example, 0 maps to 59 and 59 maps to 0. A value above 59 would give a negative result.
     */
    public final long toRemainingSeconds(Long v) {
        return (60 - v.longValue()) - 1;
    }

    @Override
    public Object apply(Object o) {
        return toRemainingSeconds((Long) o);
    }
}
