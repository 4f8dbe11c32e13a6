package io.fenlenix.neeogames.model.interactor;

import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared error callback for level updates. Errors go to logError and are not rethrown.
 */
final class LevelUpdateError<T> implements Consumer<Throwable> {
    public static final LevelUpdateError INSTANCE = new LevelUpdateError();

    LevelUpdateError() {
    }

    @Override
    public final void accept(Throwable it) {
        Throwable error = it;
        Intrinsics.checkExpressionValueIsNotNull(error, "it");
        UiUtilsKt.logError(error);
    }
}
