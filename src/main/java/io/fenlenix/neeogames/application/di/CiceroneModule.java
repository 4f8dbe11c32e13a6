/*
 * Owns one Cicerone navigation instance and exposes its router and navigator holder. Both come
 * from the same field, so commands sent through this router reach whatever navigator is attached
 * to this holder.
 */
package io.fenlenix.neeogames.application.di;

import kotlin.jvm.internal.Intrinsics;

import ru.terrakok.cicerone.BaseRouter;
import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

public final class CiceroneModule {
    /**
     * Created once per module instance; a second CiceroneModule would give an unrelated router and
     * holder.
     */
    private final Cicerone<Router> cicerone = Cicerone.create();

    public Router getRouter() {
        final BaseRouter router = cicerone.getRouter();
        // Throws if Cicerone returns null, using the expression text as the message.
        Intrinsics.checkExpressionValueIsNotNull(router, "cicerone.router");
        return (Router)router;
    }

    public NavigatorHolder getNavigatorHolder() {
        final NavigatorHolder navigatorHolder = cicerone.getNavigatorHolder();
        Intrinsics.checkExpressionValueIsNotNull(navigatorHolder, "cicerone.navigatorHolder");
        return navigatorHolder;
    }
}
