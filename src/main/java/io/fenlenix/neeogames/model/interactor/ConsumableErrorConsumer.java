package io.fenlenix.neeogames.model.interactor;

import io.reactivex.functions.Consumer;
import io.fenlenix.neeogames.application.util.UiUtilsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Error side of handlePurchase; every error goes to UiUtilsKt.logError.
 */
final class ConsumableErrorConsumer<T> implements Consumer<Throwable>
{

    public static final ConsumableErrorConsumer INSTANCE = new ConsumableErrorConsumer();

    @Override
    public final void accept(final Throwable it)
    {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        UiUtilsKt.logError(it);
    }

}
