/*
 * Shared retryWhen function: apply hands the error stream to RetryKt.createRetryHandler, and that
 * Publisher's emissions decide when refreshUser and refreshWallet resubscribe.
 */
package io.fenlenix.neeogames.model.repository;

import io.fenlenix.neeogames.model.retry.RetryKt;

final class ProfileRetryHandler<T, R> implements io.reactivex.functions.Function<io.reactivex.Flowable<Throwable>, org.reactivestreams.Publisher<?>> {
    public static final ProfileRetryHandler instance = new ProfileRetryHandler<>();

    @Override
    public final org.reactivestreams.Publisher<?> apply(io.reactivex.Flowable<Throwable> it) {
        return RetryKt.createRetryHandler(it);
    }
}
