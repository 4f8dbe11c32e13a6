/*
 * Success callback of refreshAll that only logs; refresh state updates happen in its doFinally.
 */
package io.fenlenix.neeogames.screen.ui.news;

final class RefreshDoneHandler implements io.reactivex.functions.Action {
    public static final RefreshDoneHandler INSTANCE = new RefreshDoneHandler();

    RefreshDoneHandler() {
    }

    @Override
    public final void run() {
        timber.log.Timber.d("Refreshed data");
    }
}
