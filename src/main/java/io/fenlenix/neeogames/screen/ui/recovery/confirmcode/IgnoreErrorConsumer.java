package io.fenlenix.neeogames.screen.ui.recovery.confirmcode;

import io.a.d.e_2;

/**
 * Timer errors end up here and are discarded, with nothing logged.
 */
final class IgnoreErrorConsumer<T> implements e_2<Throwable> {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    IgnoreErrorConsumer() {
    }

    @Override
    public final void a(Throwable it) {
    }
}
