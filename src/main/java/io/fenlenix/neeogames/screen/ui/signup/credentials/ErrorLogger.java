package io.fenlenix.neeogames.screen.ui.signup.credentials;

import io.a.d.e_2;
import io.fenlenix.neeogames.application.util.UiUtilsKt;

/**
 * Shared stateless handler used where an error only needs logging.
 */
final class ErrorLogger<T> implements e_2<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger<>();

    @Override
    public final void a(Throwable th) {
        UiUtilsKt.logError(th);
    }

    private ErrorLogger() {
    }
}
