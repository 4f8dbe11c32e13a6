/*
 * Forwards each throwable it receives to a wrapped callback; the callback's return value is passed
 * to j.a with the label "invoke(...)" and then dropped.
 */
package io.fenlenix.neeogames.application;

import app.jvm.collections.j;

final class ThrowableConsumer implements com.bumptech.glide.load.b.c.a_2.b_2 {
    private final b.f.a.b_2 callback;

    ThrowableConsumer(b.f.a.b_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void a(Throwable throwable) {
        Object invoke = this.callback.a(throwable);
        j.a(invoke, "invoke(...)");
    }
}
