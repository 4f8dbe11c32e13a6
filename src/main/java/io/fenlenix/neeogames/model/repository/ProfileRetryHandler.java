package io.fenlenix.neeogames.model.repository;

import io.fenlenix.neeogames.model.retry.RetryKt;

/**
 * Shared stateless instance. The retry policy is whatever RetryKt.createRetryHandler builds from
 * the error stream.
 */
final class ProfileRetryHandler<T, R> implements io.a.d.f_2<io.a.g_2<Throwable>, org.b.b_2<?>> {
    public static final ProfileRetryHandler instance = new ProfileRetryHandler<>();

    @Override
    public final org.b.b_2<?> a(io.a.g_2<Throwable> it) {
        return RetryKt.createRetryHandler(it);
    }
}
