/*
 * Error consumer that discards every throwable; the view model's countdown uses it, so timer
 * errors are dropped.
 */
package io.fenlenix.neeogames.screen.ui.recovery.confirmcode;

import io.reactivex.functions.Consumer;

final class IgnoreErrorConsumer<T> implements Consumer<Throwable> {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    IgnoreErrorConsumer() {
    }

    @Override
    public final void accept(Throwable it) {
    }
}
