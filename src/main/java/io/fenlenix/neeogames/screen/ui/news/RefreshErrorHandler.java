package io.fenlenix.neeogames.screen.ui.news;

/**
 * Only logs a failed refresh. The refresh state is not updated here.
 */
final class RefreshErrorHandler<T> implements io.a.d.e_2<Throwable> {
    public static final RefreshErrorHandler INSTANCE = new RefreshErrorHandler();

    RefreshErrorHandler() {
    }

    @Override
    public final void a(Throwable e) {
        g.a.a_2.c("Error refreshing data:" + e);
    }
}
