/*
 * Stateless singleton that hands any Throwable it receives to logError and does nothing more.
 */
package io.fenlenix.neeogames.model.interactor;

import io.fenlenix.neeogames.application.util.KotlinExtensionsKt;

final class TokenUpdateErrorConsumer<T> implements io.a.d.e_2<Throwable> {
    public static final TokenUpdateErrorConsumer INSTANCE = new TokenUpdateErrorConsumer<>();

    TokenUpdateErrorConsumer() {
    }

    @Override
    public final void a(Throwable e) {
        KotlinExtensionsKt.logError(e);
    }
}
