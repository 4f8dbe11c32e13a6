package io.fenlenix.neeogames.model.repository;

import io.fenlenix.neeogames.model.retry.RetryKt;

final class RetryWhenFunction<T, R> implements io.a.d.f_2<io.a.g_2<Throwable>, org.b.b_2<?>> {

  public final org.b.b_2<?> a(io.a.g_2<Throwable> it) {
    b.f.b.j.b(it, "it");

    return RetryKt.createRetryHandler(it);
  }

  public static final RetryWhenFunction INSTANCE = new RetryWhenFunction();
}
