package io.fenlenix.neeogames.model.interactor;

import io.fenlenix.neeogames.model.retry.RetryKt;

/**
 * Hands the error stream to RetryKt.createRetryHandler, which decides subscription update retries.
 */
final class RetryErrorsMapper<T, R> implements io.a.d.f_2<io.a.g_2<Throwable>, org.b.b_2<?>>
{

    public static final RetryErrorsMapper INSTANCE = new RetryErrorsMapper();

    @Override
    public final org.b.b_2<?> a(final io.a.g_2<Throwable> it)
    {
        b.f.b.j.b(it, "it");
        return RetryKt.createRetryHandler(it);
    }

}
