/*
 * Shared error consumer for Rx subscriptions that passes each Throwable to UiUtilsKt.logError;
 * refreshUser and refreshWallet both use the one instance.
 */
package io.fenlenix.neeogames.model.repository;

import io.fenlenix.neeogames.application.util.UiUtilsKt;

final class ProfileErrorLogger<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final ProfileErrorLogger instance = new ProfileErrorLogger<>();

    @Override
    public final void accept(Throwable it) {
        UiUtilsKt.logError ( it );
    }
}
