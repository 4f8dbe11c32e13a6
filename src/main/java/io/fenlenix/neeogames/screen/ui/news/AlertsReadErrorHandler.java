/*
 * Logs a failed alerts-read call as a warning; as a supplied error callback, it keeps RxJava from
 * reporting the error as unhandled.
 */
package io.fenlenix.neeogames.screen.ui.news;

final class AlertsReadErrorHandler<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final AlertsReadErrorHandler INSTANCE = new AlertsReadErrorHandler();

    AlertsReadErrorHandler() {
    }

    @Override
    public final void accept(Throwable e) {
        timber.log.Timber.w("Error notifying alerts read:" + e);
    }
}
