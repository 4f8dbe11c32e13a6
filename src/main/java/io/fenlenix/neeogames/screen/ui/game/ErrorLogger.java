/*
 * Shared Rx error handler that passes every Throwable it receives to UiUtilsKt.logError;
 * subscriptions reuse its one static instance.
 */
package io.fenlenix.neeogames.screen.ui.game;

import io.reactivex.functions.Consumer;

import io.fenlenix.neeogames.application.util.UiUtilsKt;

final class ErrorLogger implements Consumer<Throwable> {
    public static final ErrorLogger instance = new ErrorLogger();

    @Override
    public final void accept(Throwable it) {
        UiUtilsKt.logError(it);
    }

    ErrorLogger() {
    }
}
