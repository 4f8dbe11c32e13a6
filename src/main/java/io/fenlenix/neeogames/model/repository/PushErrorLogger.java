/*
 * Error callback for PushRepository.enablePush that passes any failure, including its precondition
 * exceptions, to UiUtilsKt.logError.
 */
package io.fenlenix.neeogames.model.repository;

import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.reactivex.functions.Consumer;

final class PushErrorLogger<T> implements Consumer<Throwable> {
    public static final PushErrorLogger INSTANCE = new PushErrorLogger();

    @Override
    public final void accept(Throwable it) {
        UiUtilsKt.logError(it);
    }
}
