/*
 * Adapts a two-argument function to Callable. It holds the function together with its requester
 * and argument and applies them only when call() runs, which lets SingleExecutor defer the work to
 * subscription time.
 */
package io.fenlenix.neeogames.screen.ui2;

import kotlin.jvm.functions.Function2;

import java.util.concurrent.Callable;

final class FunctionCallable implements Callable {
    final Function2 function;
    final Object requester;
    final Object argument;

    @Override
    public final Object call() {
        return this.function.invoke(this.requester, this.argument);
    }

    FunctionCallable(Function2 function, Object requester, Object argument) {
        this.function = function;
        this.requester = requester;
        this.argument = argument;
    }
}
