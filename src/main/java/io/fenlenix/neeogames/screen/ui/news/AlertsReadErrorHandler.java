package io.fenlenix.neeogames.screen.ui.news;

/**
 * Only logs a failed alerts-read notice. There is no retry.
 */
final class AlertsReadErrorHandler<T> implements io.a.d.e_2<Throwable> {
    public static final AlertsReadErrorHandler INSTANCE = new AlertsReadErrorHandler();

    AlertsReadErrorHandler() {
    }

    @Override
    public final void a(Throwable e) {
        g.a.a_2.c("Error notifying alerts read:" + e);
    }
}
