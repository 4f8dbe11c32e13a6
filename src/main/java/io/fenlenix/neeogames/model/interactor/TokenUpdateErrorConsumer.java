package io.fenlenix.neeogames.model.interactor;

import io.fenlenix.neeogames.application.util.UiUtilsKt;
import io.reactivex.functions.Consumer;

/**
 * Stateless singleton for updateFcmToken errors. Errors are logged and go no further.
 */
final class TokenUpdateErrorConsumer<T> implements Consumer<Throwable> {
    public static final TokenUpdateErrorConsumer INSTANCE = new TokenUpdateErrorConsumer<>();

    TokenUpdateErrorConsumer() {
    }

    @Override
    public final void accept(Throwable e) {
        UiUtilsKt.logError(e);
    }
}
