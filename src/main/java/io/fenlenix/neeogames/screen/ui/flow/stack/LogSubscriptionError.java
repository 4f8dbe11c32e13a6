/*
 * Error handler for the game-mode subscription. It logs the throwable and leaves gameModeState at
 * its last value.
 */
package io.fenlenix.neeogames.screen.ui.flow.stack;

import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.reactivex.functions.Consumer;

final class LogSubscriptionError<T> implements Consumer<Throwable> {
    public static final LogSubscriptionError INSTANCE = new LogSubscriptionError();

    @Override
    public final void accept(Throwable it) {
        UiUtilsKt.logError(it);
    }
}
