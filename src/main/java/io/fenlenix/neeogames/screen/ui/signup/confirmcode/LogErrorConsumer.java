/*
 * Shared error consumer that checks each Throwable is non-null and passes it to
 * UiUtilsKt.logError; the status-text subscription in VerificationViewModel uses it as its error
 * handler.
 */
package io.fenlenix.neeogames.screen.ui.signup.confirmcode;

import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

final class LogErrorConsumer<T> implements Consumer<Throwable> {
    public static final LogErrorConsumer INSTANCE = new LogErrorConsumer();

    @Override
    public final void accept(Throwable it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        UiUtilsKt.logError(it);
    }
}
