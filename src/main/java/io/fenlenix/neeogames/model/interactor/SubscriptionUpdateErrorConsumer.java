package io.fenlenix.neeogames.model.interactor;

import io.reactivex.functions.Consumer;
import io.fenlenix.neeogames.application.util.UiUtilsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Final error handler for checkSubscriptionUpdates; only logs, leaving mode and timestamp alone.
 */
final class SubscriptionUpdateErrorConsumer<T> implements Consumer<Throwable>
{

    public static final SubscriptionUpdateErrorConsumer INSTANCE = new SubscriptionUpdateErrorConsumer();

    @Override
    public final void accept(final Throwable it)
    {
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        UiUtilsKt.logError(it);
    }

}
