/*
 * Stateless retryWhen adapter that hands the error Flowable to RetryKt.createRetryHandler. The
 * Publisher it returns decides when refreshProfile's details fetch is resubscribed, and the one
 * INSTANCE is shared.
 */
package io.fenlenix.neeogames.model.repository;

import io.fenlenix.neeogames.model.retry.RetryKt;

final class RetryWhenFunction<T, R> implements io.reactivex.functions.Function<io.reactivex.Flowable<Throwable>, org.reactivestreams.Publisher<?>> {

  public final org.reactivestreams.Publisher<?> apply(io.reactivex.Flowable<Throwable> it) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");

    return RetryKt.createRetryHandler(it);
  }

  public static final RetryWhenFunction INSTANCE = new RetryWhenFunction();
}
