/*
 * Same behaviour as ConsumableErrorConsumer: the single INSTANCE passes each Throwable to
 * b.f.b.j.a with the label "it", then to UiUtilsKt.logError.
 */
package io.fenlenix.neeogames.model.interactor;

import io.a.d.e_2;
import io.fenlenix.neeogames.application.util.UiUtilsKt;

final class ConsumableErrorConsumerCopy<T> implements e_2<Throwable>
{

    public static final ConsumableErrorConsumerCopy INSTANCE = new ConsumableErrorConsumerCopy();

    @Override
    public final void a(final Throwable it)
    {
        b.f.b.j.a(it, "it");
        UiUtilsKt.logError(it);
    }


}
