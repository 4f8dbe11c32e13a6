/*
 * Stateless singleton error callback: each Throwable goes to b.f.b.j.a and is then logged with
 * UiUtilsKt.logError.
 */
package io.fenlenix.neeogames.model.interactor;

import io.fenlenix.neeogames.application.util.UiUtilsKt;

final class LevelUpdateError<T> implements io.a.d.e_2<Throwable> {
    public static final LevelUpdateError INSTANCE = new LevelUpdateError();

    LevelUpdateError() {
    }

    @Override
    public final void a(Throwable it) {
        Throwable error = it;
        b.f.b.j.a(error, "it");
        UiUtilsKt.logError(error);
    }
}
