/*
 * A single shared RxJava error consumer that hands every throwable it receives to the app's
 * logError helper.
 */
package io.fenlenix.neeogames.screen.ui.signup.credentials;

import io.reactivex.functions.Consumer;
import io.fenlenix.neeogames.application.util.UiUtilsKt;

final class ErrorLogger<T> implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger<>();

    @Override
    public final void accept(Throwable th) {
        UiUtilsKt.logError(th);
    }

    private ErrorLogger() {
    }
}
