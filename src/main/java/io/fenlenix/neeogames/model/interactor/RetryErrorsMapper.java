/*
 * Shared retryWhen handler used by checkSubscriptionUpdates: it receives the Flowable of errors
 * from the failing source and returns the Publisher from RetryKt.createRetryHandler. Under
 * RxJava's retryWhen, each item that Publisher emits resubscribes the source, and its termination
 * ends retrying.
 */
package io.fenlenix.neeogames.model.interactor;

import io.fenlenix.neeogames.model.retry.RetryKt;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import org.reactivestreams.Publisher;

final class RetryErrorsMapper<T, R> implements Function<Flowable<Throwable>, Publisher<?>>
{

    public static final RetryErrorsMapper INSTANCE = new RetryErrorsMapper();

    @Override
    public final Publisher<?> apply(final Flowable<Throwable> it)
    {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return RetryKt.createRetryHandler(it);
    }

}
