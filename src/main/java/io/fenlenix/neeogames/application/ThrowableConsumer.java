package io.fenlenix.neeogames.application;

import app.jvm.collections.j;

final class ThrowableConsumer implements com.bumptech.glide.load.engine.executor.GlideExecutor.UncaughtThrowableStrategy {
    private final kotlin.jvm.functions.Function1 callback;

    ThrowableConsumer(kotlin.jvm.functions.Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void handle(Throwable throwable) {
        // Hands the throwable to the callback; the returned value is only passed to j.a and then
        // discarded.
        Object invoke = this.callback.invoke(throwable);
        j.a(invoke, "invoke(...)");
    }
}
