package io.fenlenix.neeogames.screen.ui.recovery.confirmcode;

import io.a.d.e_2;
import io.fenlenix.neeogames.application.util.UiUtilsKt;

/**
 * Handles phone-number errors: it logs them and posts no state change.
 */
final class LogErrorConsumer<T> implements e_2<Throwable> {
    public static final LogErrorConsumer INSTANCE = new LogErrorConsumer();

    LogErrorConsumer() {
    }

    @Override
    public final void a(Throwable it) {
        UiUtilsKt.logError(it);
    }
}
