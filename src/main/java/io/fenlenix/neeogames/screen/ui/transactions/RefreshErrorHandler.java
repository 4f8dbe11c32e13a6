package io.fenlenix.neeogames.screen.ui.transactions;

import io.a.d.e_2;

final class RefreshErrorHandler<T> implements e_2<Throwable> {
    public static final RefreshErrorHandler INSTANCE = new RefreshErrorHandler();

    @Override
    public final void a(Throwable it) {
        // Logs the throwable's string form. Nothing is rethrown and no state changes.
        g.a.a_2.c("Error refreshing data:" + it);
    }
}
