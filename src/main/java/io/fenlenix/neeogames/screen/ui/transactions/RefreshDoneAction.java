/*
 * Shared completion action for wallet refreshes that only writes a debug log line.
 */
package io.fenlenix.neeogames.screen.ui.transactions;

final class RefreshDoneAction implements io.reactivex.functions.Action {
    public static final RefreshDoneAction INSTANCE = new RefreshDoneAction();

    @Override
    public final void run() {
        timber.log.Timber.d("Refreshed data");
    }
}
