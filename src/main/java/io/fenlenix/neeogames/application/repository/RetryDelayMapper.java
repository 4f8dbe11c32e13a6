package io.fenlenix.neeogames.application.repository;

import b.h.c_2;

import io.a.Flowable;
import io.a.d.Function;
import io.fenlenix.neeogames.model.error.AuthError;

import java.util.concurrent.TimeUnit;

/**
 * Decides, for each error, whether activateKeyByPurchase subscribes again or stops.
 */
final class RetryDelayMapper<T, R> implements Function<Throwable, Flowable<String>> {
    @Override
    public final Flowable<String> apply(final Throwable it) throws Exception {
        // Rethrowing inside the mapper ends the retry stream with that same AuthError. Any other
        // error yields one item, which retryWhen takes as the signal to retry.
        if (!(it instanceof AuthError)) {
            // delay before the next retry
            return Flowable.just("ignore").a(c_2.b_4.a(1000L), TimeUnit.MILLISECONDS).a(RetryPredicate.INSTANCE);
        } else {
            // authorization errors end the retries
            throw (AuthError) it;
        }
    }

    public static final RetryDelayMapper INSTANCE = new RetryDelayMapper();
}
