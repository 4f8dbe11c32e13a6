/*
 * Supplies one shared RxJava error consumer that passes each received Throwable to the app's
 * logError helper.
 */
package io.fenlenix.neeogames.model.repository;

import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.reactivex.functions.Consumer;

final class ErrorLogger<T> implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    ErrorLogger() {
    }

    @Override
    public final void accept(Throwable it) {
        // Fails fast on a null Throwable instead of passing it to logError.
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(it, "it");
        UiUtilsKt.logError(it);
    }
}
