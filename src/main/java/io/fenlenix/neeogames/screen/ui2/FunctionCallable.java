package io.fenlenix.neeogames.screen.ui2;

import b.f.a.m;

import java.util.concurrent.Callable;

/**
 * Adapts the function to Callable so it runs only when call() is invoked.
 */
final class FunctionCallable implements Callable {
    final m function;
    final Object requester;
    final Object argument;

    @Override
    public final Object call() {
        // requester is passed first and argument second, and the return value becomes the emitted
        // result.
        return this.function.a(this.requester, this.argument);
    }

    FunctionCallable(m function, Object requester, Object argument) {
        this.function = function;
        this.requester = requester;
        this.argument = argument;
    }
}
