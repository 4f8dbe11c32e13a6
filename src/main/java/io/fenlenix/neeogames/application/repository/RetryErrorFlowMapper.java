/*
 * Handler given to retryWhen in activateKeyByPurchase. It flatMaps each upstream error through
 * RetryDelayMapper, so every non-authorization error schedules one delayed resubscription, with no
 * cap on the count here.
 */
package io.fenlenix.neeogames.application.repository;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

final class RetryErrorFlowMapper<T, R> implements Function<Flowable<Throwable>, Publisher<?>> {
    @Override
    public final Flowable<String> apply(final Flowable<Throwable> errorFlowable) {
        return errorFlowable.flatMap(RetryDelayMapper.INSTANCE);
    }

    public static final RetryErrorFlowMapper INSTANCE = new RetryErrorFlowMapper();
}
