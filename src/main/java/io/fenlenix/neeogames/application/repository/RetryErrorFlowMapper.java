package io.fenlenix.neeogames.application.repository;

import io.a.Flowable;
import io.a.d.Function;

import org.b.Publisher;

/**
 * Handed to retryWhen in activateKeyByPurchase.
 */
final class RetryErrorFlowMapper<T, R> implements Function<Flowable<Throwable>, Publisher<?>> {
    @Override
    public final Flowable<String> apply(final Flowable<Throwable> errorFlowable) {
        // Each error from the retried Single goes through RetryDelayMapper. The result decides
        // whether to subscribe again.
        return errorFlowable.c(RetryDelayMapper.INSTANCE);
    }

    public static final RetryErrorFlowMapper INSTANCE = new RetryErrorFlowMapper();
}
