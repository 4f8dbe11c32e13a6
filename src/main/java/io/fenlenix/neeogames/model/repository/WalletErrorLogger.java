/*
 * Error consumer whose method a passes each Throwable to UiUtilsKt.logError, through one shared
 * stateless instance.
 */
package io.fenlenix.neeogames.model.repository;

import io.fenlenix.neeogames.application.util.UiUtilsKt;

final class WalletErrorLogger<T> implements io.a.d.e_2<Throwable> {
    public static final WalletErrorLogger instance = new WalletErrorLogger<>();

    @Override
    public final void a(Throwable it) {
        UiUtilsKt.logError(it);
    }
}
