/*
 * Shared error consumer that discards every Throwable; startTimer uses it so countdown errors are
 * dropped silently.
 */
package io.fenlenix.neeogames.screen.ui.signup.confirmcode;

import io.reactivex.functions.Consumer;

final class IgnoreErrorConsumer<T> implements Consumer<Throwable> {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    @Override
    public final void accept(Throwable it) {
    }
}
