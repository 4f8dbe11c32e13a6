/*
 * Adapts the shared retry policy to RxJava retryWhen by passing each error stream to
 * createRetryHandler, whose returned publisher decides whether and when to resubscribe.
 */
package io.fenlenix.neeogames.model.repository;

import io.fenlenix.neeogames.model.retry.RetryKt;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import org.reactivestreams.Publisher;

final class RetryErrorHandler<T, R> implements Function<Flowable<Throwable>, Publisher<?>> {
    public static final RetryErrorHandler INSTANCE = new RetryErrorHandler();

    RetryErrorHandler() {
    }

    @Override
    public final Publisher<?> apply(Flowable<Throwable> error) {
        return RetryKt.createRetryHandler(error);
    }
}
