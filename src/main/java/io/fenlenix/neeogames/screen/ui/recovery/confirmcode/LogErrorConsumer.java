/*
 * Shared stateless error consumer that passes each throwable to logError; the view model uses it
 * for the phone-number stream.
 */
package io.fenlenix.neeogames.screen.ui.recovery.confirmcode;

import io.reactivex.functions.Consumer;
import io.fenlenix.neeogames.application.util.UiUtilsKt;

final class LogErrorConsumer<T> implements Consumer<Throwable> {
    public static final LogErrorConsumer INSTANCE = new LogErrorConsumer();

    LogErrorConsumer() {
    }

    @Override
    public final void accept(Throwable it) {
        UiUtilsKt.logError(it);
    }
}
