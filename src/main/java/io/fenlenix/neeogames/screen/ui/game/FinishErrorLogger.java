/*
 * Rx error consumer that sends each Throwable to UiUtilsKt.logError; its single static instance
 * handles failures of the game-finished chain.
 */
package io.fenlenix.neeogames.screen.ui.game;

import io.reactivex.functions.Consumer;

import io.fenlenix.neeogames.application.util.UiUtilsKt;

final class FinishErrorLogger implements Consumer<Throwable> {
    public static final FinishErrorLogger instance = new FinishErrorLogger();

    @Override
    public final void accept(Throwable it) {
        UiUtilsKt.logError(it);
    }

    FinishErrorLogger() {
    }
}
