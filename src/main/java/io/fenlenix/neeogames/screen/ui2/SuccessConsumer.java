package io.fenlenix.neeogames.screen.ui2;

import b.f.a.a_2;
import b.f.a.b_2;
import b.s;

import io.a.d.e_2;

/**
 * Runs the optional callbacks in a fixed order: before, then success with the result, then after.
 * Any null callback is skipped.
 */
final class SuccessConsumer<T> implements e_2<T> {
    final a_2 before;
    final b_2 onSuccess;
    final a_2 after;

    @Override
    public final void a(T res) {
        a_2 beforeCallback = this.before;
        if (beforeCallback != null) {
            s ignored = (s)beforeCallback.invoke();
        }

        b_2 successCallback = this.onSuccess;
        if (successCallback != null) {
            s ignored = (s)successCallback.a(res);
        }

        a_2 afterCallback = this.after;
        if (afterCallback != null) {
            s ignored = (s)afterCallback.invoke();
        }

    }

    SuccessConsumer(a_2 before, b_2 onSuccess, a_2 after) {
        this.before = before;
        this.onSuccess = onSuccess;
        this.after = after;
    }
}
