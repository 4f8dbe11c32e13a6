/*
 * Error callback of refreshAll that logs the failure as a warning, so RxJava does not report it as
 * unhandled.
 */
package io.fenlenix.neeogames.screen.ui.news;

final class RefreshErrorHandler<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final RefreshErrorHandler INSTANCE = new RefreshErrorHandler();

    RefreshErrorHandler() {
    }

    @Override
    public final void accept(Throwable e) {
        timber.log.Timber.w("Error refreshing data:" + e);
    }
}
