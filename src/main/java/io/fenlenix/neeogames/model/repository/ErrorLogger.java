package io.fenlenix.neeogames.model.repository;

import io.fenlenix.neeogames.application.utils.LogUtils;

final class ErrorLogger<T> implements io.a.d.e_2<Throwable> {

  public final void a(Throwable it) {
    b.f.b.j.a(it, "it");

    LogUtils.logError(it);
  }

  public static final ErrorLogger INSTANCE = new ErrorLogger();
}
