package io.fenlenix.neeogames.model.retry

import io.reactivex.functions.BiFunction

/**
 * Drops the error and passes the retry number through.
 */
internal object ErrorIgnoringFunction : BiFunction<Throwable, Int, Int> {
    /**
     * Zipped with Flowable.just(1, 2), this is the number of the error: 1, then 2.
     */
    override fun apply(error: Throwable, retryCount: Int): Int = retryCount
}
