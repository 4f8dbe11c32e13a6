package io.fenlenix.neeogames.screen.ui.game;

import io.a.d.Consumer;

import io.fenlenix.neeogames.application.util.UiUtilsKt;

/**
 * Shared stateless handler that only logs errors from the app-data stream.
 */
final class ErrorLogger implements Consumer<Throwable> {
    public static final ErrorLogger instance = new ErrorLogger();

    @Override
    public final void a(Throwable it) {
        UiUtilsKt.logError(it);
    }

    ErrorLogger() {
    }
}
