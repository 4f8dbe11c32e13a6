/*
 * Success handler for an RxJava subscription that calls the optional before callback, then
 * onSuccess with the emitted value, then the optional after callback, skipping any that is null.
 * SingleExecutor builds it alongside ErrorConsumer, so it runs on the main thread once the work
 * has produced its value.
 */
package io.fenlenix.neeogames.screen.ui2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import io.reactivex.functions.Consumer;

final class SuccessConsumer<T> implements Consumer<T> {
    final Function0 before;
    final Function1 onSuccess;
    final Function0 after;

    @Override
    public final void accept(T res) {
        Function0 beforeCallback = this.before;
        if (beforeCallback != null) {
            Unit ignored = (Unit)beforeCallback.invoke();
        }

        Function1 successCallback = this.onSuccess;
        if (successCallback != null) {
            Unit ignored = (Unit)successCallback.invoke(res);
        }

        Function0 afterCallback = this.after;
        if (afterCallback != null) {
            Unit ignored = (Unit)afterCallback.invoke();
        }

    }

    SuccessConsumer(Function0 before, Function1 onSuccess, Function0 after) {
        this.before = before;
        this.onSuccess = onSuccess;
        this.after = after;
    }
}
