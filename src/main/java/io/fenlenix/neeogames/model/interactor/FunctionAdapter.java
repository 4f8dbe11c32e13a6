/*
 * Wraps a Kotlin Function1 as an RxJava Function: apply passes its argument to invoke and returns
 * that result unchanged.
 */
package io.fenlenix.neeogames.model.interactor;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

final class FunctionAdapter implements Function {
    private final Function1 function;

    FunctionAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return this.function.invoke(obj);
    }
}
