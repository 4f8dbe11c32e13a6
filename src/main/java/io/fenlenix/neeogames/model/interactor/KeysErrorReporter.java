/*
 * Logs any error from the background key refresh started in KeysInteractor.updateKeys; one shared
 * instance serves every subscription.
 */
package io.fenlenix.neeogames.model.interactor;

import kotlin.jvm.internal.Intrinsics;

import io.fenlenix.neeogames.application.util.UiUtilsKt;

import io.reactivex.functions.Consumer;

final class KeysErrorReporter<T> implements Consumer<Throwable> {
    public final void accept(Throwable it) {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        UiUtilsKt.logError(it);
    }

    public static final KeysErrorReporter instance = new KeysErrorReporter();
}
