/*
 * Logs a debug message that news was saved, as a one-argument function used through one shared
 * instance. Its argument is not read.
 */
package io.fenlenix.neeogames.screen.ui.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LogNewsSavedFunction extends Lambda<Unit> implements Function1<Unit, Unit> {

    public static final LogNewsSavedFunction instance;

    LogNewsSavedFunction() {
        super(1);
    }

    @Override
    public Unit invoke(Unit it) {
        onSaved(it);
        return Unit.INSTANCE;
    }

    public final void onSaved(Unit it) {
        timber.log.Timber.d("Success save news on database");
    }

    static {
        instance = new LogNewsSavedFunction();
    }
}
