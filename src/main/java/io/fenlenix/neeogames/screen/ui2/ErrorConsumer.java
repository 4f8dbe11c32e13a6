package io.fenlenix.neeogames.screen.ui2;

import b.f.a.a_2;
import b.f.a.b_2;
import app.jvm.collections.j;
import b.s;

import io.a.d.e_2;

/**
 * Error-path counterpart of SuccessConsumer. before and after still run, so a loading state set up
 * by before is always torn down by after.
 */
final class ErrorConsumer<T> implements e_2<Throwable> {
    final a_2 before;
    final b_2 onError;
    final a_2 after;

    @Override
    public final void a(Throwable error) {
        a_2 beforeCallback = this.before;
        if (beforeCallback != null) {
            s ignored = (s)beforeCallback.invoke();
        }

        b_2 errorCallback = this.onError;
        if (errorCallback != null) {
            // error is checked for null only when there is an onError callback to receive it.
            j.a(error, "error");
            s ignored = (s)errorCallback.a(error);
        }

        a_2 afterCallback = this.after;
        if (afterCallback != null) {
            s ignored = (s)afterCallback.invoke();
        }

    }

    ErrorConsumer(a_2 before, b_2 onError, a_2 after) {
        this.before = before;
        this.onError = onError;
        this.after = after;
    }
}
