/*
 * Predicate that accepts every value, so the filter in RetryDelayMapper lets each delayed retry
 * signal through.
 */
package io.fenlenix.neeogames.application.repository;

import io.reactivex.functions.Predicate;

final class RetryPredicate<T> implements Predicate<String> {
    @Override
    public final boolean test(final String it) {
        return true;
    }

    public static final RetryPredicate INSTANCE = new RetryPredicate();
}
