/*
 * Shared e_2 instance over Throwable: its a method passes the error to b.f.b.j.a with the label
 * "it", then hands it to UiUtilsKt.logError.
 */
package io.fenlenix.neeogames.model.interactor;

import io.a.d.e_2;
import io.fenlenix.neeogames.application.util.UiUtilsKt;

final class ConsumableErrorConsumer<T> implements e_2<Throwable>
{

    public static final ConsumableErrorConsumer INSTANCE = new ConsumableErrorConsumer();

    @Override
    public final void a(final Throwable it)
    {
        b.f.b.j.a(it, "it");
        UiUtilsKt.logError(it);
    }

}
