/*
 * Handles each error from a retryWhen error stream. Authorization errors are rethrown, which ends
 * retrying and passes the error to the subscriber. Any other error yields one item after a random
 * delay of 0 to 999 ms, and that item triggers a resubscription.
 */
package io.fenlenix.neeogames.application.repository;

import kotlin.random.Random;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.fenlenix.neeogames.model.error.AuthError;

import java.util.concurrent.TimeUnit;

final class RetryDelayMapper<T, R> implements Function<Throwable, Flowable<String>> {
    @Override
    @lombok.SneakyThrows
    public final Flowable<String> apply(final Throwable it) throws Exception {
        // The instanceof check means AuthError subclasses also end the retries.
        if (!(it instanceof AuthError)) {
            // delay before the next retry
            return Flowable.just("ignore").delay(Random.Default.nextLong(1000L), TimeUnit.MILLISECONDS).filter(RetryPredicate.INSTANCE);
        } else {
            // authorization errors end the retries
            throw (AuthError) it;
        }
    }

    /**
     * Shared stateless instance used by RetryErrorFlowMapper.
     */
    public static final RetryDelayMapper INSTANCE = new RetryDelayMapper();
}
