/*
 * Stateless RxJava error consumer that hands each Throwable it receives to UiUtilsKt.logError and
 * rethrows nothing.
 */
package io.fenlenix.neeogames.model.interactor;

import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.reactivex.functions.Consumer;

final class ErrorLogCallback<T> implements Consumer<Throwable> {
    /**
     * A single shared instance is enough because the callback holds no state.
     */
    static final ErrorLogCallback INSTANCE = new ErrorLogCallback();

    private ErrorLogCallback() {
    }

    @Override
    public final void accept(Throwable it) {
        UiUtilsKt.logError(it);
    }
}
