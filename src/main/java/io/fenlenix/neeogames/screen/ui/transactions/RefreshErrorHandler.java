/*
 * Shared error consumer for wallet refreshes that logs the throwable as a warning and does nothing
 * else, so a refresh error ends here.
 */
package io.fenlenix.neeogames.screen.ui.transactions;

import io.reactivex.functions.Consumer;

final class RefreshErrorHandler<T> implements Consumer<Throwable> {
    public static final RefreshErrorHandler INSTANCE = new RefreshErrorHandler();

    @Override
    public final void accept(Throwable it) {
        timber.log.Timber.w("Error refreshing data:" + it);
    }
}
