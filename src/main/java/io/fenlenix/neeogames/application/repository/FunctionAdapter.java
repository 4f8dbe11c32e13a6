/*
 * Wraps a mapper, so each call to a passes its argument through it and returns the mapper's result
 * unchanged.
 */
package io.fenlenix.neeogames.application.repository;

import io.a.d.f_2;

final class FunctionAdapter implements f_2 {
    private final b.f.a.b_2 mapper;

    FunctionAdapter(b.f.a.b_2 mapper) {
        this.mapper = mapper;
    }

    @Override
    public final Object a(Object obj) {
        Object invoke = this.mapper.a(obj);
        return invoke;
    }
}
