/*
 * Error handler for the keys stream in KeysViewModel. It only logs, so the stream ends with no
 * change on screen.
 */
package io.fenlenix.neeogames.screen.ui.flow.stack;

import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.reactivex.functions.Consumer;

final class LogKeysError<T> implements Consumer<Throwable> {
    public static final LogKeysError INSTANCE = new LogKeysError();

    @Override
    public final void accept(Throwable it) {
        UiUtilsKt.logError(it);
    }
}
