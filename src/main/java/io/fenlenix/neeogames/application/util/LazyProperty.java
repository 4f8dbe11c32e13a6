/*
 * Property delegate that computes a value on the first read by running the initializer with the
 * owning object, caches it, and returns the cached value on later reads. A write replaces the
 * cache.
 */
package io.fenlenix.neeogames.application.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * Delegate to populate the field's value only once.
 */
public final class LazyProperty<R, T> implements ReadWriteProperty<R, T> {
    private final Function1<R, T> initializer;
    /**
     * Starts at the private sentinel; any other stored value, null included, counts as already
     * computed.
     */
    private Object value = Uninitialized.INSTANCE;

    public LazyProperty(Function1<? super R, ? extends T> initializer) {
        super();
        Intrinsics.checkParameterIsNotNull(initializer, "initializer");
        // The cast narrows the wildcard bounds so the initializer can be invoked with R and its
        // result stored as T.
        this.initializer = (Function1<R, T>)initializer;
    }

    @Override
    public T getValue(final R thisRef, final KProperty<?> property) {
        Intrinsics.checkParameterIsNotNull(property, "property");
        // Only the sentinel triggers the initializer, so a null result is cached and not
        // recomputed. A setValue before the first read means the initializer never runs.
        if (Intrinsics.areEqual(value, Uninitialized.INSTANCE)) {
            value = initializer.invoke(thisRef);
        }
        return (T)value;
    }

    @Override
    public void setValue(final R thisRef, final KProperty<?> property, T value) {
        Intrinsics.checkParameterIsNotNull(property, "property");
        this.value = value;
    }

    // Marker for a value that has not been computed yet
    private static final class Uninitialized {
        /**
         * The class is private, so no outside value can equal this sentinel.
         */
        public static final Uninitialized INSTANCE = new Uninitialized();
    }
}
