package io.fenlenix.neeogames.model.retry

import io.reactivex.Flowable
import org.reactivestreams.Publisher

/**
 * Creates a retry handler for `retryWhen`. The errors are numbered, the first one asks for a
 * resubscription and the second completes, so the source is resubscribed once and then completes.
 *
 * @param errors     errors emitted by the source.
 * @return retry handler.
 */
fun createRetryHandler(errors: Flowable<Throwable>): Publisher<*> = errors
        .zipWith(Flowable.just(1, 2), ErrorIgnoringFunction)
        .takeWhile { it == 1 }
