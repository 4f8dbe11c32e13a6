package io.fenlenix.neeogames.model.retry

import io.reactivex.functions.BiFunction

/**
 * Drops the error and passes the retry number through.
 */
internal object ErrorIgnoringFunction : BiFunction<Throwable, Int, Int> {
    /**
     * When zipped with Flowable.just(1), this value is always 1.
     */
    override fun apply(error: Throwable, retryCount: Int): Int = retryCount
}
