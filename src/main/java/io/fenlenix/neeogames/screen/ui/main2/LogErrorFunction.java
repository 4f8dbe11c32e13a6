/*
 * Shared Rx error handler that passes each throwable to the app's logError helper.
 */
package io.fenlenix.neeogames.screen.ui.main2;

import io.reactivex.functions.Consumer;
import io.fenlenix.neeogames.application.util.UiUtilsKt;

final class LogErrorFunction<T> implements Consumer<Throwable> {

    /**
     * It holds no state, so one instance can serve every subscription.
     */
    public static final LogErrorFunction instance = new LogErrorFunction();

    @Override
    public final void accept(Throwable it) {
        UiUtilsKt.logError(it);
    }
}
