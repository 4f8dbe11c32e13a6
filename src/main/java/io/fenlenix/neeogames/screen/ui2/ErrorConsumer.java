/*
 * Error handler for an RxJava subscription that calls the optional before callback, then onError
 * with the throwable, then the optional after callback, in that order. Any of the three may be
 * null and is then skipped. SingleExecutor builds it with the same before and after as its
 * SuccessConsumer, so those two run around the outcome whichever way the Single ends.
 */
package io.fenlenix.neeogames.screen.ui2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.jvm.collections.j;
import kotlin.Unit;

import io.reactivex.functions.Consumer;

final class ErrorConsumer<T> implements Consumer<Throwable> {
    final Function0 before;
    final Function1 onError;
    final Function0 after;

    @Override
    public final void accept(Throwable error) {
        Function0 beforeCallback = this.before;
        if (beforeCallback != null) {
            Unit ignored = (Unit)beforeCallback.invoke();
        }

        Function1 errorCallback = this.onError;
        if (errorCallback != null) {
            j.a(error, "error");
            Unit ignored = (Unit)errorCallback.invoke(error);
        }

        Function0 afterCallback = this.after;
        if (afterCallback != null) {
            Unit ignored = (Unit)afterCallback.invoke();
        }

    }

    ErrorConsumer(Function0 before, Function1 onError, Function0 after) {
        this.before = before;
        this.onError = onError;
        this.after = after;
    }
}
