package io.fenlenix.neeogames.model.interactor;

/**
 * Forwards each value unchanged to the wrapped function, with no checks or conversions.
 */
final class FunctionAdapter implements io.a.d.f_2 {
    private final b.f.a.b_2 function;

    FunctionAdapter(b.f.a.b_2 function) {
        this.function = function;
    }

    @Override
    public final Object a(Object obj) {
        return this.function.a(obj);
    }
}
